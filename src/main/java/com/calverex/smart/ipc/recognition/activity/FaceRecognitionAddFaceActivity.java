/*
 * Steps the user through a set of captured face photos, one per pager page, and lets them agree or
 * refuse to add each one as a person. onCreate binds the views and then calls init, which creates
 * a FaceAddPresenter and forwards the close, refuse and agree clicks to it. The IFaceAddView
 * methods implemented here let the presenter drive the pager, the "n of m" text, the progress
 * line, page closing and error toasts. The presenter is released in onDestroy.
 */
package com.calverex.smart.ipc.recognition.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.view.ProgressLine;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.recognition.presenter.FaceAddPresenter;
import com.calverex.smart.ipc.recognition.view.IFaceAddView;
import com.calverex.smart.ipc.recognition.widget.AddFaceItemViewPager;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.Locale;

public class FaceRecognitionAddFaceActivity extends BaseActivity implements IFaceAddView {

    private ImageView ivClosePage;
    private ImageView ivRefuseAddPerson;
    private ImageView ivAgreeAddPerson;
    private AddFaceItemViewPager vpgAddFaceItem;
    private TextView tvShowCurrentLocation; //用于显示当前是第几张图片
    private ProgressLine progressLine;

    private FaceAddPresenter faceAddPresenter;

    public static Intent gotoAddFaceActivity(Context context) {
        return new Intent(context, FaceRecognitionAddFaceActivity.class);
    }

    /**
     * Must run after onCreate has bound the views, because the listeners below are set on them;
     * initList runs before any listener exists.
     */
    private void init() {
        faceAddPresenter = new FaceAddPresenter(getBaseContext(),this);

        faceAddPresenter.initList();

        ivClosePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faceAddPresenter.closePage();
            }
        });
        ivRefuseAddPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faceAddPresenter.agreeOrRefuseAdd(false);
            }
        });
        ivAgreeAddPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 202 is set before the presenter handles the agree, so the code is
                // already in place if that handling finishes the activity.
                setResult(202);
                faceAddPresenter.agreeOrRefuseAdd(true);
            }
        });
    }

    @Override
    public String getPageName() {
        return "FaceRecognitionAddFaceAddActivity";
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void setStringCount(int index, int faceIndex) {
        tvShowCurrentLocation.setText(String.format(Locale.US, this.getResources().getString(R.string.ipc_ai_fr_tag_tip1), String.valueOf(index), String.valueOf(faceIndex)));
    }

    @Override
    public void setLineProgress(int current) {
        progressLine.setTarget(current);
    }

    @Override
    public void initViewPager() {
        faceAddPresenter.initViewPager(vpgAddFaceItem,progressLine);
    }

    @Override
    public void scrollToNext() {
        if (vpgAddFaceItem.getAdapter() == null) {
            return;
        }

        if (vpgAddFaceItem.getCurrentItem() < vpgAddFaceItem.getAdapter().getCount() - 1) {
            vpgAddFaceItem.setCurrentItem(vpgAddFaceItem.getCurrentItem() + 1, true);

        } else {
            faceAddPresenter.closePage();
        }
    }

    @Override
    public void closeActivity() {
        finishActivity();
    }

    @Override
    public void showError() {
        CameraToastUtil.shortToast(this, getString(R.string.voice_nonetwork));
    }

    @Override
    public void showErrorStr(String error) {
        CameraToastUtil.shortToast(this, error);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_add_face);

        ivClosePage = findViewById(R.id.iv_camera_close_add_person_page);
        ivRefuseAddPerson = findViewById(R.id.iv_camera_refuse_add_person);
        ivAgreeAddPerson = findViewById(R.id.iv_camera_agree_add_person);
        vpgAddFaceItem = findViewById(R.id.vpg_add_item);
        progressLine = findViewById(R.id.pl_item_progress);
        tvShowCurrentLocation = findViewById(R.id.tv_tip_cur_location);

        init();
    }

    @Override
    public void onDestroy() {
        // The presenter is only created in init, so this guard covers destruction before that
        // point.
        if (faceAddPresenter != null) {
            faceAddPresenter.onDestroy();
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide transition is applied after the default back handling has finished the
        // activity.
        overridePendingTransition(R.anim.camera_slide_bottom_in, R.anim.camera_slide_bottom_out);
    }

}
