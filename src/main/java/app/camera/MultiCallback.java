/*
 * Lets one class serve many callback interfaces: the kind given at construction picks the branch
 * each method runs and the type the target is cast to. Camera frames are routed to photo handling,
 * discarded or buffered when settled, and sent to QR analysis whose scanner task reports back
 * through a kind 9 instance. Future completers are wired for camera shutdown, registry deinit,
 * settable and surface outputs, coroutine jobs and presence fetches. Platform channel calls cover
 * autofill, stored values and biometric keys, alongside zoom control and key-event replies. A kind
 * must match the target's runtime type, or the cast throws ClassCastException.
 */
package app.camera;

import app.biometric.BiometricErrorCallback;
import app.biometric.KeyInvalidatedException;
import app.capture.CallbackAdapter;
import app.capture.FunctionAdapter;
import app.capture.ImageQueue;
import app.capture.ListenerTask;
import app.channel.ChannelCallHandler;
import app.channel.ChannelReply;
import app.concurrent.ObservableFuture;
import app.core.AutoExposureState;
import app.core.AutoFocusState;
import app.core.AutoWhiteBalanceState;
import app.core.CameraControlHandle;
import app.core.CameraRegistry;
import app.core.CaptureResultInfo;
import app.core.DefaultCameraControl;
import app.core.ImageAvailableListener;
import app.core.ImageSource;
import app.core.ManagedCamera;
import app.coroutines.CoroutineTask;
import app.coroutines.Launcher;
import app.executor.MainThreadExecutor;
import app.function.ValueTransform;
import app.futures.AsyncTransform;
import app.futures.FutureChains;
import app.futures.ImmediateFuture;
import app.info.ResultFrameInfo;
import app.keyevent.KeyEventResponse;
import app.lang.ValueRef;
import app.lifecycle.BoundCamera;
import app.message.ChannelCall;
import app.output.SettableOutput;
import app.output.SurfaceOutputHandle;
import app.pipe.FrameReader;
import app.pipe.PresenceFetchBlock;
import app.pipe.PresenceFetcher;
import app.reply.ChannelResult;
import app.resolve.FutureCompleter;
import app.resolve.FutureResolver;
import app.result.ErrorSink;
import app.scan.AccountCallback;
import app.scan.ScanSuccessHandler;
import app.scanmode.AnalyzeMode;
import app.scanner.CameraSession;
import app.scanner.QRCodeAnalyzer;
import app.scanner.ScanCallback;
import app.scanner.ScanFailureListener;
import app.scanner.ScanResultHandler;
import app.scanner.ZoomNotSupportedException;
import app.task.ClearPendingTask;
import app.tasks.PendingTask;
import app.tasks.PendingTaskImpl;
import app.tasks.TaskCompleteListener;
import app.tasks.TaskFailureListener;
import app.tasks.TaskSuccessListener;
import app.tasks.TaskThreads;
import app.util.BiometricPrompts;
import app.util.BitmapUtil;
import app.util.CallbackFutures;
import app.util.CameraLog;
import app.util.ExecutorUtil;
import app.util.ImageConverter;
import app.util.KeyStorage;
import app.util.LogUtil;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.Image;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.autofill.AutofillManager;

import androidx.biometric.BiometricManager;

import cc.soft.mimaxia.MainActivity;
import cc.soft.mimaxia.R;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.ZoomSuggestionOptions;
import com.google.mlkit.vision.common.InputImage;

import java.security.KeyStore;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

public final class MultiCallback implements FutureResolver, ImageAvailableListener, ChannelCallHandler, TaskCompleteListener, TaskFailureListener, TaskSuccessListener, ZoomSuggestionOptions.ZoomCallback, AsyncTransform, ValueTransform, ChannelReply
{
  /**
   * Selects the branch in the multi-case methods; methods with one behaviour ignore it, and any
   * value not named in a switch falls to that switch's default branch.
   */
  public final int kind;
  /**
   * The object each branch casts to its expected type; no branch checks it for null before use.
   */
  public final Object target;

  public MultiCallback(int kind, Object target)
  {
    this.kind = kind;
    this.target = target;
  }

  /**
   * Delegates to the FunctionAdapter target and casts whatever it returns to a future, so the
   * adapter must produce an ObservableFuture or null.
   */
  @Override
  public ObservableFuture apply(Object input)
  {
    FunctionAdapter function = (FunctionAdapter) target;
    return (ObservableFuture) function.invoke(input);
  }

  /**
   * Delegates to the CallbackAdapter target; the cast to Void means the adapter must return null.
   */
  @Override
  public Object transform(Object input)
  {
    CallbackAdapter callback = (CallbackAdapter) target;
    return (Void) callback.invoke(input);
  }

  @Override
  public void onSuccess(Object result)
  {
    switch (kind)
    {
      // Kind 9 is the instance analyze builds around a ScanSuccessHandler for barcode scanner
      // successes.
      case 9:
        ScanSuccessHandler successHandler = (ScanSuccessHandler) target;
        successHandler.invoke(result);
        return;

      default:
        ScanResultHandler resultHandler = (ScanResultHandler) target;
        resultHandler.invoke(result);
        return;
    }
  }

  @Override
  public void onImageAvailable(ImageSource reader)
  {
    switch (kind)
    {
      case 2:
        TakePhotoImageReader takePhotoImageReader = (TakePhotoImageReader) target;
        // The pending count is raised under the reader's own lock before handleImage runs, so it
        // already counts this image while the image is handled.
        synchronized (takePhotoImageReader.lock)
        {
          takePhotoImageReader.pendingCount++;
        }
        takePhotoImageReader.handleImage(reader);
        return;

      case 3:
        // No request is waiting, so any image that was acquired is dropped
        try
        {
          // An IllegalStateException thrown while acquiring is swallowed, so this branch just
          // returns.
          CameraImage imageProxy = reader.acquireLatestImage();
          CameraLog.debug("CaptureNode", "OnImageAvailableListener: mCurrentRequest ID = null, image.isNull = " + (imageProxy == null));
          if (imageProxy != null)
          {
            LogUtil.initIfNeeded();
            CameraLog.warn("CaptureNode", "Discarding ImageProxy which was inadvertently acquired: " + imageProxy);
            imageProxy.close();
          }
        }
        catch (IllegalStateException e)
        {
        }
        return;

      default:
        // Keeps a small newest-first buffer of frames whose capture metadata shows settled 3A
        // state.
        FrameReader frameReader = (FrameReader) target;
        try
        {
          CameraImage proxy = reader.acquireLatestImage();
          if (proxy != null)
          {
            ImageQueue imageBuffer = frameReader.queue;
            FrameInfo imageInfo = proxy.getImageInfo();
            Object evicted = null;
            CaptureResultInfo captureResult;
            // Metadata is only available when the frame info is a ResultFrameInfo; any other info
            // leaves captureResult null and the frame is closed below.
            if (imageInfo instanceof ResultFrameInfo)
            {
              captureResult = ((ResultFrameInfo) imageInfo).captureResult;
            }
            else
            {
              captureResult = null;
            }

            // Only frames with settled focus, exposure and white balance are queued
            if (captureResult == null || (captureResult.getAfState() != AutoFocusState.LOCKED_FOCUSED && captureResult.getAfState() != AutoFocusState.PASSIVE_FOCUSED
                || (captureResult.getAeState() != AutoExposureState.CONVERGED || captureResult.getAwbState() != AutoWhiteBalanceState.CONVERGED)))
            {
              // Example: focus LOCKED_FOCUSED with exposure not CONVERGED makes the condition true
              // and the frame is closed; focus PASSIVE_FOCUSED with exposure and white balance
              // both CONVERGED reaches the else branch.
              proxy.close();
            }
            else
            {
              // The buffer is capped at three: with three already held, the oldest is evicted
              // before the new frame is pushed to the front, so the size stays 3.
              synchronized (imageBuffer.lock)
              {
                if (((ArrayDeque) imageBuffer.images).size() >= 3)
                {
                  evicted = imageBuffer.evictOldest();
                }
                ((ArrayDeque) imageBuffer.images).addFirst(proxy);
              }

              // The evicted frame is closed only after the buffer lock is released.
              if (imageBuffer.callback != null && evicted != null)
              {
                ((CameraImage) evicted).close();
              }
            }
          }
        }
        catch (IllegalStateException e)
        {
          // Priority 6 is the error level, so the message is written only when error logging is
          // enabled for this tag.
          if (CameraLog.isLoggable(6, "CXCP"))
          {
            Log.e("CXCP", "Failed to acquire latest image");
          }
        }
        return;
    }
  }

  /**
   * Kind 1 forwards to a wrapped MultiCallback; the default branch runs QR detection on the frame
   * and must close the proxy on every exit path.
   */
  public void analyze(ResizedImageProxy proxy)
  {
    switch (kind)
    {
      case 1:
        ((MultiCallback) target).analyze(proxy);
        return;

      default:
        FrameInfo imageInfo = proxy.imageInfo;
        QRCodeAnalyzer qRCodeAnalyzer = (QRCodeAnalyzer) target;
        Image image = proxy.wrapped.getImage();
        // A proxy with no underlying media image cannot be analysed, so it is closed at once.
        if (image == null)
        {
          proxy.close();
          return;
        }

        AnalyzeMode qrMode = qRCodeAnalyzer.mode;
        ScanCallback qrCallback = qRCodeAnalyzer.callback;
        AnalyzeMode normal = AnalyzeMode.NORMAL;
        // In NORMAL mode frames are dropped while a scan is marked in progress; the flag is set
        // here and a task is posted to the main looper after delay milliseconds.
        if (qrMode == normal && qRCodeAnalyzer.analyzing)
        {
          proxy.close();
          return;
        }
        if (qrMode == normal)
        {
          qRCodeAnalyzer.analyzing = true;
          Handler mainHandler
            = new Handler(Looper.getMainLooper());
          mainHandler.postDelayed(new ClearPendingTask(22, qRCodeAnalyzer), qRCodeAnalyzer.delay);
        }

        // Holds the converted bitmap, if any, so each close path can release it together with the
        // proxy.
        ValueRef imageRef = new ValueRef();
        AtomicBoolean done = new AtomicBoolean(false);
        InputImage inputImage;
        try
        {
          if (qRCodeAnalyzer.useBitmap)
          {
            // The source bitmap is recycled right after conversion, even when conversion throws;
            // only the converted copy in imageRef is given to the InputImage.
            Bitmap bitmap = BitmapUtil.toBitmap(proxy);
            try
            {
              imageRef.value = ImageConverter.convert(bitmap);
            }
            finally{bitmap.recycle();}

            inputImage = InputImage.fromBitmap((Bitmap) imageRef.value, imageInfo.getRotationDegrees());
          }
          else
          {
            inputImage = (InputImage) qRCodeAnalyzer.converter.toInputImage(image, imageInfo.getRotationDegrees());
          }
        }
        catch (Exception exception)
        {
          // A conversion failure releases the frame and reports the exception message, falling
          // back to toString when the message is null.
          QRCodeAnalyzer.closeImage(done, imageRef, proxy);
          String msg = exception.getLocalizedMessage();
          if (msg == null)
          {
            msg = exception.toString();
          }
          qrCallback.onError(msg);
          return;
        }

        BarcodeScanner scanner = qRCodeAnalyzer.scanner;
        // With no scanner the frame is released silently, without an error report.
        if (scanner == null)
        {
          QRCodeAnalyzer.closeImage(done, imageRef, proxy);
          return;
        }

        try
        {
          // All listeners run on the main executor: success goes through a kind 9 MultiCallback,
          // while failure and cancellation both release the frame; the cast requires the scanner
          // to return a PendingTaskImpl.
          PendingTask task = scanner.process(inputImage);
          ScanSuccessHandler scanSuccessHandler = new ScanSuccessHandler(qRCodeAnalyzer, proxy, inputImage, done, imageRef, 1);
          MultiCallback continuation = new MultiCallback(9, scanSuccessHandler);
          PendingTaskImpl taskImpl = (PendingTaskImpl) task;
          MainThreadExecutor executor = TaskThreads.MAIN;
          taskImpl.addSuccessListener(executor, continuation);
          taskImpl.addFailureListener(executor, new ScanFailureListener(qRCodeAnalyzer, done, imageRef, proxy));
          taskImpl.addCancelListener(executor, () -> QRCodeAnalyzer.closeImage(done, imageRef, proxy));
        }
        catch (Exception e)
        {
          QRCodeAnalyzer.closeImage(done, imageRef, proxy);
          String msg = e.getLocalizedMessage();
          if (msg == null)
          {
            msg = e.toString();
          }
          qrCallback.onError(msg);
        }
        return;
    }
  }

  /**
   * Each branch ties the completer to its source and returns a label string describing the future.
   */
  @Override
  public Object attachCompleter(FutureCompleter completer)
  {
    switch (kind)
    {
      case 0:
        // Shutdown cancels the pending init, stops rotation tracking, releases every registered
        // camera, then finishes through a ListenerTask on the runtime executor once the release
        // future completes.
        CameraRuntime cameraShutdown = (CameraRuntime) target;
        cameraShutdown.pendingInit.cancel();

        // The rotation monitor is only touched when already initialized; lastRotation is reset to
        // -1 and its listeners are cleared under its lock.
        if (cameraShutdown.rotationMonitor.isInitialized())
        {
          RotationMonitor rotationMonitor = (RotationMonitor) cameraShutdown.rotationMonitor.getValue();
          synchronized (rotationMonitor.lock)
          {
            rotationMonitor.orientationListener.disable();
            rotationMonitor.listeners.clear();
            rotationMonitor.lastRotation = -1;
          }
        }

        CameraRegistry cameraRepository = cameraShutdown.cameraRegistry;
        ObservableFuture releaseFuture;
        synchronized (cameraRepository.lock)
        {
          // With no cameras, an existing deinit future is reused, or an immediate null future is
          // used; no new deinit future is created.
          if (cameraRepository.cameras.isEmpty())
          {
            releaseFuture = cameraRepository.deinitFuture;
            if (releaseFuture == null)
            {
              releaseFuture = ImmediateFuture.NULL_FUTURE;
            }
          }
          else
          {
            // The deinit future is created once through a kind 4 instance and reused by later
            // shutdowns; cameras move to releasingCameras before the map is cleared, and each
            // release reports through a ListenerTask of kind 13.
            releaseFuture = cameraRepository.deinitFuture;
            if (releaseFuture == null)
            {
              releaseFuture = CallbackFutures.getFuture(new MultiCallback(4, cameraRepository));
              cameraRepository.deinitFuture = releaseFuture;
            }
            cameraRepository.releasingCameras.addAll(cameraRepository.cameras.values());
            for (ManagedCamera camera : (Collection<ManagedCamera>) cameraRepository.cameras.values())
            {
              camera.release().addListener(new ListenerTask(cameraRepository, 13, camera), ExecutorUtil.directExecutor());
            }
            cameraRepository.cameras.clear();
          }
        }

        releaseFuture.addListener(new ListenerTask(cameraShutdown, 6, completer), cameraShutdown.executor);
        return "CameraX shutdownInternal";

      case 4:
        // Stores the completer under the registry lock, which ties the deinit future created in
        // case 0 to this registry.
        CameraRegistry registry = (CameraRegistry) target;
        synchronized (registry.lock)
        {
          registry.deinitCompleter = completer;
        }
        return "CameraRepository-deinit";

      case 5:
        // Hands the target future, the completer and a direct executor to FutureChains.propagate
        // with false as the first argument.
        ObservableFuture listenableFuture = (ObservableFuture) target;
        FutureChains.propagate(false, listenableFuture, completer, ExecutorUtil.directExecutor());
        return "nonCancellationPropagating[" + listenableFuture + "]";

      case 6:
        SettableOutput settableOutput = (SettableOutput) target;
        // Keeps the completer on the output so the output can later complete the future.
        settableOutput.completer = completer;
        return "SettableFuture hashCode: " + settableOutput.hashCode();

      case 7:
        ((SurfaceOutputHandle) target).closeCompleter = completer;
        return "SurfaceOutputImpl close future complete";

      // The completer is wrapped in a FunctionAdapter of kind 12 and registered to run when the
      // job completes.
      case 19:
        ((CoroutineTask) target).invokeOnCompletion(new FunctionAdapter(12, completer));
        return "Job.asListenableFuture";

      default:
        PresenceFetcher presenceFetcher = (PresenceFetcher) target;
        // Launches a PresenceFetchBlock in the fetcher's scope carrying the completer, so the
        // fetch block can complete it.
        Launcher.launch(presenceFetcher.scope, null, null, new PresenceFetchBlock(presenceFetcher, completer, null), 3);
        return "FetchData for PipeCameraPresence0";
    }
  }

  /**
   * Closes the scanner when its task finishes, whatever the outcome.
   */
  @Override
  public void onComplete(PendingTask it)
  {
    BarcodeScanner barcodeScanner = (BarcodeScanner) target;
    barcodeScanner.close();
  }

  /**
   * Reports the exception's localized message, or its toString when that message is null.
   */
  @Override
  public void onFailure(Exception exception)
  {
    ErrorSink callback = (ErrorSink) target;
    String message = exception.getLocalizedMessage();
    if (message == null)
    {
      message = exception.toString();
    }
    callback.onError(message);
  }

  /**
   * A missing account becomes the empty string; any exception thrown while handling becomes an
   * error reply, coded "invalidated" for KeyInvalidatedException and "error" otherwise.
   */
  @Override
  public void onMethodCall(ChannelCall call, ChannelResult result)
  {
    MainActivity activity = (MainActivity) target;
    String account = (String) call.argument("account");
    try
    {
      if (account == null)
      {
        account = "";
      }
      String method = (String) call.method;
      if (method == null)
      {
        result.notImplemented();
        return;
      }
      switch (method)
      {
        case "autofillEnabled":
        {
          AutofillManager autofillManager = activity.getSystemService(AutofillManager.class);
          // Replies false when the autofill service manager is unavailable.
          result.success(autofillManager != null && autofillManager.hasEnabledAutofillServices());
          return;
        }

        case "bioDelete":
        {
          // An exception from deleting the stored entry reaches the outer catch, unlike the key
          // store removal that follows.
          KeyStorage.bioEntry(activity, account).delete();
          // A failure to drop the key store entry does not fail the call
          try
          {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            keyStore.deleteEntry("mimaxia_bio_v1");
          }
          catch (Exception ignored)
          {
          }
          result.success(null);
          return;
        }

        case "skRead":
          result.success(KeyStorage.read(activity, account));
          return;

        case "openAutofillSettings":
          activity.startActivity(new Intent("android.settings.REQUEST_SET_AUTOFILL_SERVICE")
            .setData(Uri.parse("package:" + activity.getPackageName())));
          result.success(null);
          return;

        case "bioRead":
        {
          // Building the decrypt cipher happens before any prompt, so a KeyInvalidatedException
          // here is replied as "invalidated".
          Cipher cipher = KeyStorage.decryptCipher(activity, account);
          String title = (String) call.argument("title");
          if (title == null)
          {
            title = activity.getString(R.string.bio_read_title);
          }
          BiometricPrompts.show(activity, title, cipher, (String) call.argument("negative"),
            new CallbackAdapter(result, activity, account, 2), new BiometricErrorCallback(result, 1));
          return;
        }

        case "bioState":
        {
          int status = BiometricManager.from(activity).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG);
          // Example: BIOMETRIC_SUCCESS gives "available", BIOMETRIC_ERROR_NONE_ENROLLED gives
          // "notEnrolled", and every other status gives "unsupported".
          result.success(status != BiometricManager.BIOMETRIC_SUCCESS ? status != BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED ? "unsupported" : "notEnrolled" : "available");
          return;
        }

        case "bioWrite":
        {
          String value = (String) call.argument("value");
          if (value == null)
          {
            value = "";
          }
          String title = (String) call.argument("title");
          if (title == null)
          {
            title = activity.getString(R.string.bio_write_title);
          }
          // The key entry is deleted and recreated before each write, and the encrypting cipher is
          // passed to the prompt; AccountCallback is given the account, value and result.
          KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
          keyStore.load(null);
          keyStore.deleteEntry("mimaxia_bio_v1");
          Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
          cipher.init(Cipher.ENCRYPT_MODE, KeyStorage.getOrCreateKey("mimaxia_bio_v1", true));
          BiometricPrompts.show(activity, title, cipher, (String) call.argument("negative"),
            new AccountCallback(activity, account, value, result, 1), new BiometricErrorCallback(result, 0));
          return;
        }

        case "skWrite":
        {
          String value = (String) call.argument("value");
          // A null value is stored as the empty string.
          KeyStorage.write(activity, account, value != null ? value : "");
          result.success(null);
          return;
        }

        default:
          // Unknown method names are answered with notImplemented rather than an error.
          result.notImplemented();
          return;
      }
    }
    catch (Exception e)
    {
      if (e instanceof KeyInvalidatedException)
      {
        result.error("invalidated", e.getMessage(), null);
      }
      else
      {
        result.error("error", e.getMessage(), null);
      }
    }
  }

  @Override
  public boolean setZoom(float ratio)
  {
    // Returns false only when the analyzer has no bound camera; otherwise it returns true, and a
    // present control must be a DefaultCameraControl.
    CameraSession cameraSession = (CameraSession) target;
    try
    {
      QRCodeAnalyzer qRCodeAnalyzer = cameraSession.qrCodeAnalyzer;
      BoundCamera cam = qRCodeAnalyzer.camera;

      if (cam == null)
      {
        throw new ZoomNotSupportedException();
      }

      CameraControlHandle cameraControl = cam.getCameraControl();
      if (cameraControl != null)
      {
        ((DefaultCameraControl) cameraControl).setZoomRatio(ratio);
      }
      return true;
    }
    catch (ZoomNotSupportedException e)
    {
      return false;
    }
  }

  @Override
  public void reply(Object reply)
  {
    // The target is a MultiCallback whose own target is the KeyEventResponse; a null reply or a
    // JSON error reports false.
    MultiCallback base = (MultiCallback) target;
    boolean z = false;
    if (reply != null)
    {
      try
      {
        JSONObject resultJson = (JSONObject) reply;
        z = resultJson.getBoolean("handled");
      }
      catch (JSONException e)
      {
        Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
      }
    }

    ((KeyEventResponse) base.target).onHandled(z);
  }
}
