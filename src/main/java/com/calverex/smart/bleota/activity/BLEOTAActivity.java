/*
 * Shows the firmware update screen for one BLE device. The device id arrives in the "devId" intent
 * extra, and a NewFirmwareUpgradeBLEPresenter checks for an update, downloads the package and
 * reports progress back to this activity. The upgrade starts only after the user confirms a
 * warning while BLE is ready; otherwise a connection tip is shown. Back presses are held back
 * during an update or a forced update.
 */
package com.calverex.smart.bleota.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.bleota.R;
import com.calverex.smart.bleota.presenter.NewFirmwareUpgradeBLEPresenter;
import com.calverex.smart.panel.newota.activity.BaseOtaUpdateActivity;
import com.calverex.smart.panel.newota.presenter.OTALogRecorder;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.HashMap;
import java.util.Map;

public class BLEOTAActivity extends BaseOtaUpdateActivity {
  NewFirmwareUpgradeBLEPresenter firmwareUpgradeBLEPresenter;
  String mDevId;

  @Override
  public void initData() {
    super.initData();
    // mDevId must be set before initPresenter runs, because the presenter is built with it; a
    // missing extra leaves it null.
    mDevId = getIntent().getStringExtra("devId");
  }

  @Override
  public void initPresenter() {
    firmwareUpgradeBLEPresenter = new NewFirmwareUpgradeBLEPresenter(this, mDevId, this);
    // The update check starts as soon as the presenter exists, before the user touches anything.
    firmwareUpgradeBLEPresenter.check();
  }

  @Override
  public void onOperationButtonClick() {
    // Without a ready BLE link the confirm dialog is skipped and only the connection tip is shown.
    if (firmwareUpgradeBLEPresenter.checkIfBleReady()) {
      FamilyDialogUtils.showConfirmAndCancelDialog(
          this,
          getString(R.string.ota_update_warning),
          getString(R.string.ota_ble_update_warning_text),
          getString(R.string.ota_update_begin),
          getString(R.string.cancel),
          false,
          new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object data) {
              return true;
            }

            @Override
            public boolean onConfirm(Object data) {
              final Map<String, Object> bizData = new HashMap<>();
              // Tags the log entry as a manual start, made from the confirm button and not begun
              // automatically.
              bizData.put("position", "mannul");
              OTALogRecorder.getInstance()
                  .handleLog("thing_q0hmmdlvzzhf4k42c07071h09v5fexv4", bizData);
              startOTA();
              return true;
            }
          });
    } else {
      firmwareUpgradeBLEPresenter.showBleConnectionTip();
    }
  }

  @Override
  public void startOTA() {
    // Starting OTA here only asks the presenter to download the package; the later steps are
    // driven by the presenter.
    firmwareUpgradeBLEPresenter.downloadUpgradePackage();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(R.string.check_firmware_update);
    keepScreenON();
  }

  @Override
  public void onBackPressed() {
    // During an update, back only shows a tip. A forced update offers a jump to the home page. In
    // any other case the activity closes normally.
    if (isUpdating()) {
      showBackDialog();
    } else {
      if (isForceUpdate()) {
        showBackHomeListDialog();
      } else {
        super.onBackPressed();
      }
    }
  }

  /**
   * setKeepScreenOn on a view keeps the display awake while that view is attached and visible, so
   * the screen stays on during the update. Nothing happens if the toolbar or its title view is
   * missing.
   */
  private void keepScreenON() {
    if (null != mToolBar) {
      TextView toolbarTitle = mToolBar.findViewById(R.id.toolbar_title);
      if (null != toolbarTitle) {
        toolbarTitle.setKeepScreenOn(true);
      }
    }
  }

  @Override
  public boolean isControl() {
    return false;
  }

  @Override
  public boolean isForceUpdate() {
    return firmwareUpgradeBLEPresenter.isForceUpdate();
  }

  @Override
  public void showDialog(String title, String content) {}

  @Override
  public void showBackDialog() {
    // Both buttons just return true, so the dialog only informs the user and the update screen
    // stays open.
    FamilyDialogUtils.showConfirmAndCancelDialog(
        this,
        "",
        getString(R.string.thing_ota_ble_back_tip),
        getString(R.string.cancel_tip),
        "",
        true,
        new BooleanConfirmAndCancelListener() {
          @Override
          public boolean onCancel(Object data) {
            return true;
          }

          @Override
          public boolean onConfirm(Object data) {
            return true;
          }
        });
  }

  public void showBackHomeListDialog() {
    FamilyDialogUtils.showConfirmAndCancelDialog(
        this,
        getString(R.string.ota_back_to_home_title),
        getString(R.string.ota_back_to_home_content),
        getString(R.string.thing_confirm),
        getString(R.string.cancel),
        true,
        new BooleanConfirmAndCancelListener() {
          @Override
          public boolean onCancel(Object data) {
            return true;
          }

          @Override
          public boolean onConfirm(Object data) {
            // Goes to the home page through the router and then finishes this activity, leaving
            // the forced update unfinished.
            UrlRouter.execute(BLEOTAActivity.this, "thingSmart://home");
            finish();
            return true;
          }
        });
  }

  @Override
  public void onStop() {
    super.onStop();
    // A notification is shown on stop only when mOTAStatus equals 2.
    if (mOTAStatus == 2) {
      showNotification();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The presenter is released after the base class has torn down, which ends its work for this
    // device.
    firmwareUpgradeBLEPresenter.onDestroy();
  }
}
