package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

public final class l1 extends h0_2 implements y0_2 {
    private static final l1 zzb;
    private int zzd;
    private int zzg;
    private boolean zzj;
    private int zzm;
    private int zzn;
    private boolean zzo;
    private int zze = -1;
    private U_2 zzh = U_2.T;
    private String zzi = "";
    private boolean zzk = true;
    private boolean zzl = true;
    private boolean zzf;

    static {
        l1 instance = new l1();
        zzb = instance;
        h0_2.h(l1.class, instance);
    }

    @Override
    public final Object m(int operation, h0_2 arg) {
        switch (operation - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objects = new Object[]{"", "", "", "", c_2.r, "", "", "", "", "", "", c_2.s, "", c_2.s, ""};
                return new F0_2(zzb, "", objects);
            }
            case 3: {
                return new l1();
            }
            case 4: {
                return new y1_2(20, zzb);
            }
            case 5: {
                return zzb;
            }
        }
        return null;
    }
}
