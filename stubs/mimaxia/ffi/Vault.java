/*
 * Stand-in for the vault behind the native mimaxia_ffi library (which is not available): a JSON
 * request {"m": method, ...} gets {"ok": value} or {"err": text, "code": code}. The vault is the
 * file vault.json in the directory that probe, create and unlock name. It keeps a PBKDF2 hash of
 * the master password and, when biometrics are set up, of the biometric wrap; its entries; and the
 * certificate bound to each app package. Entries are kept in plain JSON: this stand-in does not
 * encrypt them. create and add are the stand-in's own calls for making and filling a vault.
 */
package mimaxia.ffi;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.spec.KeySpec;
import java.util.UUID;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Vault {
    /** The vault file that the last good unlock opened; null while locked. */
    private static File open;

    private static final class Failure extends Exception {
        final String code;

        Failure(String code, String text) {
            super(text);
            this.code = code;
        }
    }

    public static synchronized String call(String request) {
        try {
            JSONObject req = new JSONObject(request);
            return new JSONObject().put("ok", handle(req.getString("m"), req)).toString();
        } catch (Failure e) {
            return error(e.code, e.getMessage());
        } catch (JSONException e) {
            return error("invalid", e.getMessage());
        } catch (Exception e) {
            return error("panic", String.valueOf(e));
        }
    }

    private static String error(String code, String text) {
        try {
            return new JSONObject().put("err", text).put("code", code).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object handle(String method, JSONObject req) throws Exception {
        switch (method) {
            case "probe": {
                File file = file(req);
                JSONObject status = new JSONObject().put("exists", file.exists());
                if (file.exists()) {
                    JSONObject vault = read(file);
                    status.put("account_id", vault.getString("account_id")).put("bio", vault.has("bio_hash"));
                }
                return status;
            }
            case "create": {
                File file = file(req);
                if (file.exists()) {
                    throw new Failure("has_account", "a vault already exists");
                }
                String salt = UUID.randomUUID().toString();
                JSONObject vault = new JSONObject().put("account_id", UUID.randomUUID().toString()).put("salt", salt)
                        .put("hash", hash(req.getString("password"), salt)).put("entries", new JSONArray())
                        .put("bindings", new JSONObject());
                if (req.has("wrap")) {
                    vault.put("bio_hash", hash(req.getString("wrap"), salt));
                }
                file.getParentFile().mkdirs();
                write(file, vault);
                open = file;
                return vault.getString("account_id");
            }
            case "unlock": {
                File file = file(req);
                if (!file.exists()) {
                    throw new Failure("no_account", "no vault");
                }
                JSONObject vault = read(file);
                if (req.has("wrap")) {
                    if (!vault.has("bio_hash")) {
                        throw new Failure("bio_off", "biometric unlock is off");
                    }
                    if (!hash(req.getString("wrap"), vault.getString("salt")).equals(vault.getString("bio_hash"))
                            || !vault.getString("account_id").equals(req.optString("account_id"))) {
                        throw new Failure("bio_stale", "the biometric wrap does not open this vault");
                    }
                } else if (!hash(req.optString("password"), vault.getString("salt")).equals(vault.getString("hash"))) {
                    throw new Failure("wrong_credentials", "wrong master password");
                }
                open = file;
                return true;
            }
            case "lock":
                open = null;
                return JSONObject.NULL;
            case "add": {
                JSONObject vault = unlocked();
                String id = UUID.randomUUID().toString();
                JSONArray services = req.optJSONArray("services");
                vault.getJSONArray("entries").put(new JSONObject().put("id", id).put("kind", req.optString("kind", "login"))
                        .put("title", req.optString("title")).put("username", req.optString("username"))
                        .put("password", req.optString("password")).put("services", services == null ? new JSONArray() : services));
                write(open, vault);
                return id;
            }
            case "list":
            case "matching": {
                JSONArray entries = unlocked().getJSONArray("entries");
                JSONArray result = new JSONArray();
                for (int index = 0; index < entries.length(); index++) {
                    JSONObject entry = entries.getJSONObject(index);
                    if (method.equals("list") || matches(entry.getJSONArray("services"), req.getString("service"))) {
                        result.put(new JSONObject().put("id", entry.getString("id")).put("kind", entry.getString("kind"))
                                .put("title", entry.getString("title")).put("username", entry.getString("username")));
                    }
                }
                return result;
            }
            case "get": {
                JSONObject entry = entry(unlocked(), req.getString("id"));
                return new JSONObject().put("id", entry.getString("id")).put("fields", new JSONObject()
                        .put("title", entry.getString("title")).put("username", entry.getString("username"))
                        .put("password", entry.getString("password")));
            }
            case "android_bind": {
                JSONObject vault = unlocked();
                String pkg = req.getString("package");
                String cert = req.getString("cert");
                entry(vault, req.getString("id")).getJSONArray("services").put("android:" + pkg + ":" + cert);
                vault.getJSONObject("bindings").put(pkg, cert);
                write(open, vault);
                return true;
            }
            case "android_mismatch": {
                JSONObject bindings = unlocked().getJSONObject("bindings");
                String pkg = req.getString("package");
                return new JSONObject().put("mismatch", bindings.has(pkg) && !bindings.getString(pkg).equals(req.getString("cert")));
            }
            default:
                throw new Failure("invalid", "unknown method " + method);
        }
    }

    /** A web service matches its own domain and every subdomain of it; app keys match exactly. */
    private static boolean matches(JSONArray services, String service) throws JSONException {
        for (int index = 0; index < services.length(); index++) {
            String stored = services.getString(index);
            if (service.equals(stored) || (!stored.startsWith("android:") && service.endsWith("." + stored))) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject entry(JSONObject vault, String id) throws Exception {
        JSONArray entries = vault.getJSONArray("entries");
        for (int index = 0; index < entries.length(); index++) {
            if (entries.getJSONObject(index).getString("id").equals(id)) {
                return entries.getJSONObject(index);
            }
        }
        throw new Failure("not_found", "no entry " + id);
    }

    private static File file(JSONObject req) throws JSONException {
        return new File(req.getString("dir"), "vault.json");
    }

    private static JSONObject unlocked() throws Exception {
        if (open == null) {
            throw new Failure("locked", "the vault is locked");
        }
        return read(open);
    }

    private static JSONObject read(File file) throws Exception {
        try {
            return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new Failure("format", "the vault file is damaged");
        }
    }

    private static void write(File file, JSONObject vault) throws Exception {
        Files.write(file.toPath(), vault.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String hash(String secret, String salt) throws Exception {
        KeySpec spec = new PBEKeySpec(secret.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), 10000, 256);
        byte[] digest = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
