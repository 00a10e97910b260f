/*
 * Guides the user through connecting a doorbell receiver as a series of pages (0 to 4) that all
 * share one inflated layout. The views are looked up once. After that, showStep rewrites the icon,
 * texts, visibilities and button state for a given page, and the click listeners change
 * currentStep and call showStep again. On pages 1 and 2 a tick row must be checked before Confirm
 * is enabled. Leaving page 2 asks the host activity to start pairing. Finishing page 3, or
 * pressing Cancel, returns to page 0 and asks the host to hide the dialog.
 */
package com.calverex.smart.ipc.panelmore.dialog;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.activity.CameraIndoorReceiverSetActivity;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;
import com.calverex.stencil.base.fragment.BaseFragment;

/**
 * 门铃接收器连接引导页
 */
public class ReceiverConnectFragment extends BaseFragment {

  /**
   * Also returned as the page name by getPageName.
   */
  public static final String TAG = "ReceiverConnectFragment";

  private ImageView receiverOperaIcon;
  private TextView receiverOperaTitle;
  private TextView receiverOperaContent;
  private TextView receiverOperaTip;
  private TextView receiverOperaLink;
  private Button receiverCancel;
  private Button receiverConfirm;

  private CheckBoxWithAnim receiverOperaTipCB;
  private LinearLayout receiverOperaTipLL;
  /**
   * Index of the page now shown. showStep treats any value other than 1 to 4 as page 0.
   */
  private int currentStep;
  /**
   * Mirrors the tick on pages 1 and 2. Confirm and Cancel reset it to false, which matches the
   * unticked checkbox that showStep sets on entering those pages.
   */
  private boolean isSelected = false;

  /**
   * step pages
   * 0 page0
   * 1 page1
   * 2 page2
   * 3 page3
   * 4 pairing error
   *
   */

  public static ReceiverConnectFragment getInstance(String devId) {
    // The device id is passed in through the fragment arguments under "deviceId", so it is kept if
    // the fragment is recreated.
    ReceiverConnectFragment fragment = new ReceiverConnectFragment();
    Bundle bundle = new Bundle();
    bundle.putString("deviceId", devId);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment system attaches the returned view itself.
    View rootView = inflater.inflate(R.layout.camera_fragment_receiver_connect, container, false);
    initView(rootView);
    initListen();
    return rootView;
  }

  @Override
  public String getPageName() {
    return TAG;
  }

  private void initView(@NonNull View rootView) {
    receiverOperaIcon = rootView.findViewById(R.id.iv_receiver);
    receiverOperaTitle = rootView.findViewById(R.id.tv_receiver_title);
    receiverOperaContent = rootView.findViewById(R.id.tv_receiver_content);

    receiverOperaTip = rootView.findViewById(R.id.tv_receiver_tip);
    receiverOperaLink = rootView.findViewById(R.id.tv_receiver_link);
    // Draws the link text underlined.
    receiverOperaLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    receiverCancel = rootView.findViewById(R.id.btn_cancel);
    receiverConfirm = rootView.findViewById(R.id.btn_confirm);
    receiverOperaTipCB = rootView.findViewById(R.id.cb_receiver_tip);
    receiverOperaTipLL = rootView.findViewById(R.id.ll_receiver_tip);
    // Each newly created view starts on page 0.
    currentStep = 0;
    showStep(currentStep);
  }

  private void checkboxTipEnable(boolean isChecked) {
    receiverOperaTipCB.setChecked(isChecked);
  }

  /**
   * A disabled Confirm is also dimmed to half alpha, so the user can see it cannot be pressed.
   */
  private void confirmBtnEnable(boolean isEnable) {
    receiverConfirm.setEnabled(isEnable);
    receiverConfirm.setAlpha(isEnable ? 1f : 0.5f);
  }

  private void initListen() {
    // Taps on the checkbox are forwarded to the row, so both run the single toggle handler below.
    receiverOperaTipCB.setOnClickListener(v -> receiverOperaTipLL.performClick());

    // Flips the tick and sets the checkbox and Confirm from it, so Confirm is enabled only while
    // the row is ticked.
    receiverOperaTipLL.setOnClickListener(v -> {
      isSelected = !isSelected;
      checkboxTipEnable(isSelected);
      confirmBtnEnable(isSelected);
    });

    // The link is visible only on page 3 and jumps straight to the pairing-error page 4.
    receiverOperaLink.setOnClickListener(v -> {
      currentStep = 4;
      showStep(4);
    });
    receiverCancel.setOnClickListener(v -> resetDefault());
    // Moves through the pages as 0→1, 1→2, 2→3, then 3→0 (also hiding the dialog), and 4 or any
    // other value→0. For example, Confirm on page 2 sends the pair request and then shows page 3.
    receiverConfirm.setOnClickListener((v) -> {
      isSelected = false;
      if (currentStep < 3) {
        // Pairing is requested only when leaving page 2, and only inside that host activity. Under
        // any other host the page still advances.
        if (currentStep == 2 && getActivity() instanceof CameraIndoorReceiverSetActivity)
          ((CameraIndoorReceiverSetActivity) getActivity()).sendDingDongPair();
        currentStep += 1;
      } else if (currentStep == 3) {
        currentStep = 0;
        if (getActivity() instanceof CameraIndoorReceiverSetActivity)
          ((CameraIndoorReceiverSetActivity) getActivity()).hideConnectReceiverDialog();
      } else {
        currentStep = 0;
      }
      this.showStep(currentStep);
    });
  }

  /**
   * State is reset and page 0 is drawn before the dialog is hidden, so reopening it shows the
   * first page.
   */
  private void resetDefault() {
    this.isSelected = false;
    currentStep = 0;
     this.showStep(currentStep);
    if (getActivity() instanceof CameraIndoorReceiverSetActivity)
      ((CameraIndoorReceiverSetActivity) getActivity()).hideConnectReceiverDialog();
  }

  /**
   * All pages share the same views, so each case sets the visibility of the content, tip row, link
   * and cancel views itself. Leaving one out would keep the state from the previous page.
   */
  private void showStep(int step) {
    switch (step) {
      case 1:
        receiverOperaIcon.setImageResource(R.drawable.camera_receiver_operation);
        receiverOperaTitle.setText(R.string.ipc_receiver_operate);

        receiverOperaContent.setVisibility(View.VISIBLE);
        receiverOperaContent.setText(R.string.ipc_receiver_operate_hint1);

        receiverOperaTipLL.setVisibility(View.VISIBLE);
        receiverOperaTip.setText(R.string.ipc_receiver_operate_hint2);
        // Clears any tick carried over from the previous page.
        checkboxTipEnable(false);

        receiverOperaLink.setVisibility(View.GONE);

        receiverCancel.setVisibility(View.VISIBLE);
        receiverCancel.setText(R.string.cancel);

        receiverConfirm.setText(R.string.next);
        // Stays disabled until the tick row is checked.
        confirmBtnEnable(false);
        break;
      case 2:
        receiverOperaIcon.setImageResource(R.drawable.camera_receiver_pair);
        receiverOperaTitle.setText(R.string.ipc_doorbell_operate);

        receiverOperaContent.setVisibility(View.VISIBLE);
        receiverOperaContent.setText(R.string.ipc_doorbell_operate_hint);

        receiverOperaTipLL.setVisibility(View.VISIBLE);
        receiverOperaTip.setText(R.string.ipc_doorbell_operate_confirm);
        checkboxTipEnable(false);

        receiverOperaLink.setVisibility(View.GONE);

        receiverCancel.setVisibility(View.VISIBLE);
        receiverCancel.setText(R.string.cancel);

        receiverConfirm.setText(R.string.ipc_doorbell_operate_pairing_code);
        confirmBtnEnable(false);
        break;
      case 3:
        receiverOperaIcon.setImageResource(R.drawable.camera_receiver_connect);
        receiverOperaTitle.setText(R.string.ipc_check_connection_status);

        receiverOperaContent.setVisibility(View.VISIBLE);
        receiverOperaContent.setText(R.string.ipc_check_connection_status_operate);

        // Page 3 offers only Finish and the failure link, so the tick row and Cancel are hidden.
        receiverOperaTipLL.setVisibility(View.GONE);

        receiverOperaLink.setVisibility(View.VISIBLE);

        receiverCancel.setVisibility(View.GONE);

        receiverConfirm.setText(R.string.finish);
        confirmBtnEnable(true);
        break;
      case 4:
        receiverOperaIcon.setImageResource(R.drawable.camera_receiver_opera);
        receiverOperaTitle.setText(R.string.ipc_receiver_operate_hint3);

        receiverOperaContent.setVisibility(View.VISIBLE);
        receiverOperaContent.setText(R.string.ipc_doorbell_pairing_failure);

        receiverOperaTipLL.setVisibility(View.GONE);

        receiverOperaLink.setVisibility(View.GONE);

        receiverCancel.setVisibility(View.VISIBLE);
        receiverCancel.setText(R.string.cancel);

        receiverConfirm.setText(R.string.ipc_receiver_operate_retry);
        // Retry is always enabled. Confirm from this page falls into the last branch and returns
        // to page 0.
        confirmBtnEnable(true);
        break;
      // Covers page 0 and any unexpected step value.
      default:
        receiverOperaIcon.setImageResource(R.drawable.camera_receiver_opera);
        receiverOperaTitle.setText(R.string.ipc_receiver_connect);

        receiverOperaContent.setVisibility(View.GONE);

        receiverOperaTipLL.setVisibility(View.GONE);

        receiverOperaLink.setVisibility(View.GONE);

        receiverCancel.setVisibility(View.VISIBLE);
        receiverCancel.setText(R.string.cancel);

        receiverConfirm.setText(R.string.ipc_receiver_connect_connect);
        confirmBtnEnable(true);
        break;
    }
  }

}
