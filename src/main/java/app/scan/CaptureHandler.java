/*
 * Drives the scan loop on the activity's thread: it starts the decode thread and camera preview,
 * hands one preview frame at a time to the decode thread's handler, and reacts to the messages
 * that come back. state becomes PREVIEW when a frame is requested and SUCCESS when a code is
 * decoded, so restart_preview asks for frames again only after a success. A decoded result sets
 * off the beep and vibration, then goes to the activity with its text passed through
 * fixChineseEncoding.
 */
package app.scan;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;

import com.google.zxing.Result;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.zbar.CaptureActivity;

import camera.CameraManager;
import barcode.DecodeThread;
import app.focus.AutoFocusManager;

public final class CaptureHandler extends Handler
{

  public final CaptureActivity activity;
  public final DecodeThread decodeThread;
  public ScanState state;
  public final CameraManager cameraManager;

  public CaptureHandler(CaptureActivity activity, CameraManager cameraManager) {
    this.activity = activity;
    this.decodeThread = new DecodeThread(activity);
    this.decodeThread.start();
    // Starting at SUCCESS makes the check below pass, so the first frame request takes the same
    // path as restart_preview.
    this.state = ScanState.SUCCESS;

    // Start ourselves capturing previews and decoding.
    this.cameraManager = cameraManager;
    // Locking the camera manager makes the previewing check and set one step, so the preview is
    // started and autofocus attached at most once.
    synchronized (cameraManager) {
      Camera camera = (Camera) cameraManager.camera;
      if (camera != null && !cameraManager.previewing) {
        camera.startPreview();
        cameraManager.previewing = true;
        cameraManager.autoFocusManager = new AutoFocusManager((Camera) cameraManager.camera);
      }
    }
    if (this.state == ScanState.SUCCESS) {
      this.state = ScanState.PREVIEW;
      try {
        // Waits until the decode thread has created its handler, since the frame request is
        // addressed to that handler.
        this.decodeThread.handlerInitLatch.await();
      } catch (InterruptedException e) {
        // Go on with the handler as it is.
      }
      cameraManager.requestPreviewFrame(this.decodeThread.handler);
    }
  }

  @Override
  public final  void handleMessage(Message message) {
      int what = message.what;
      if (what == R.id.restart_preview) {
          if (this.state == ScanState.SUCCESS) {
              this.state = ScanState.PREVIEW;
              try {
                  this.decodeThread.handlerInitLatch.await();
              } catch (InterruptedException e) {
                  // Go on with the handler as it is.
              }
              this.cameraManager.requestPreviewFrame(this.decodeThread.handler);
          }
      } else if (what == R.id.decode_succeeded) {
          this.state = ScanState.SUCCESS;
          Bundle bundle = message.getData();
          Result result = (Result) message.obj;
          // Reads the ringer mode again before the beep, which may also build the player if it is
          // missing.
          activity.beepManager.onActivity();
          BeepManager beepManager = activity.beepManager;
          // Play the beep and vibrate as the current settings allow
          synchronized (beepManager) {
              if (beepManager.shouldBeep) {
                  MediaPlayer mediaPlayer = beepManager.mediaPlayer;
                  if (mediaPlayer != null) {
                      mediaPlayer.start();
                  }
              }
              if (beepManager.shouldVibrate) {
                  ((Vibrator) beepManager.activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200L);
              }
          }
          activity.dispatchScanResult(CaptureActivity.fixChineseEncoding(result.getText()));
      } else if (what == R.id.decode_failed) {
          // A failed decode asks for the next frame straight away, which keeps the loop running
          // until a code is read.
          this.state = ScanState.PREVIEW;
          try {
              this.decodeThread.handlerInitLatch.await();
          } catch (InterruptedException e) {
              // Go on with the handler as it is.
          }
          this.cameraManager.requestPreviewFrame(this.decodeThread.handler);
      } else if (what == R.id.return_scan_result) {
          // -1 is Activity.RESULT_OK; the Intent carried in obj becomes the result returned to the
          // caller.
          activity.setResult(-1, (Intent) message.obj);
          activity.finish();
      }

  }

}
