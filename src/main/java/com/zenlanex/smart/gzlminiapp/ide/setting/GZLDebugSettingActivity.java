/*
 * A debug settings screen that reads persisted values from GZLDebugUtil into its views in onCreate
 * and writes them back when the user acts. Stored values are the last scanned route URL, whether
 * debug JS is injected, and which JS engine is used. Radio taps save the matching setting at once.
 * Entering a URL routes it through GZLWrapper and stores it, so it is prefilled next time. The
 * public (View) methods have the shape that Android's onClick layout attribute requires.
 */
package com.zenlanex.smart.gzlminiapp.ide.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

@SuppressLint("all")
public class GZLDebugSettingActivity extends AppCompatActivity {

    /**
     * Main-thread handler created in onCreate; onDestroy clears its pending callbacks.
     */
    private Handler handler;

    private EditText etJSCode;
    private EditText input_scan_url_id;
    private String lastScanUrlId;

    /**
     * Kills the process one second later on the main thread. It posts on its own local Handler, so
     * the field handler's cleanup in onDestroy does not cancel it.
     */
    private void exit() {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> System.exit(0), 1000);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        handler = new Handler(Looper.getMainLooper());

        setContentView(R.layout.activity_debug_setting);
        etJSCode = findViewById(R.id.et_js_code);
        input_scan_url_id = findViewById(R.id.input_scan_url_id);
        // IME actions usually arrive with a null KeyEvent, hence the null check. Returning true
        // consumes Done or Enter-down so the key is not handled twice.
        input_scan_url_id.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((actionId == EditorInfo.IME_ACTION_DONE) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    openRouter(v);
                    return true;
                }
                return false;
            }
        });
        lastScanUrlId = GZLDebugUtil.getScanUrl();
        if(!TextUtils.isEmpty(lastScanUrlId)){
            input_scan_url_id.setText(lastScanUrlId);
        }

        RadioButton injectsebugjs = (RadioButton) findViewById(R.id.radiobutton_injectsebugjs);
        RadioButton injectsebugNojs = (RadioButton) findViewById(R.id.radiobutton_injectsebugjs_no);

        // Both buttons are set explicitly so the pair always shows the stored flag, whatever the
        // layout's default state.
        if (GZLDebugUtil.isInjectDebugJS()) {
            injectsebugjs.setChecked(true);
            injectsebugNojs.setChecked(false);
        } else {
            injectsebugjs.setChecked(false);
            injectsebugNojs.setChecked(true);
        }

        RadioButton jsengine_default = (RadioButton) findViewById(R.id.gzl_debug_jsengine_default);
        RadioButton jsengine_j2v8 = (RadioButton) findViewById(R.id.gzl_debug_jsengine_v8);
        RadioButton jsengine_qjs = (RadioButton) findViewById(R.id.gzl_debug_jsengine_qjs);
        RadioButton jsengine_wrapper_v8 = (RadioButton) findViewById(R.id.gzl_debug_jsengine_wrapper_v8);

        // Exactly one engine button is checked for the four known types. If the stored type
        // matches none of them, the layout's defaults stay unchanged.
        if (GZLDebugUtil.getJSEngine() == JSEngineType.NONE) {
            jsengine_default.setChecked(true);
            jsengine_j2v8.setChecked(false);
            jsengine_qjs.setChecked(false);
            jsengine_wrapper_v8.setChecked(false);
        } else if (GZLDebugUtil.getJSEngine() == JSEngineType.J2V8) {
            jsengine_default.setChecked(false);;
            jsengine_j2v8.setChecked(true);
            jsengine_qjs.setChecked(false);
            jsengine_wrapper_v8.setChecked(false);
        } else if (GZLDebugUtil.getJSEngine() == JSEngineType.QuickJS) {
            jsengine_default.setChecked(false);
            jsengine_j2v8.setChecked(false);
            jsengine_qjs.setChecked(true);
            jsengine_wrapper_v8.setChecked(false);
        } else if (GZLDebugUtil.getJSEngine() == JSEngineType.WrapperV8) {
            jsengine_default.setChecked(false);
            jsengine_j2v8.setChecked(false);
            jsengine_qjs.setChecked(false);
            jsengine_wrapper_v8.setChecked(true);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
    /**
     * Each known button id saves one setting right away; clicks from any other view are ignored.
     */
    public void onRadioButtonClicked(final View view) {
        int id = view.getId();
        if (id == R.id.radiobutton_injectsebugjs_no) {
            GZLDebugUtil.setDebugInjectJS(false);
        } else if (id == R.id.radiobutton_injectsebugjs) {
            GZLDebugUtil.setDebugInjectJS(true);
        } else if (id == R.id.gzl_debug_jsengine_default) {
            GZLDebugUtil.setJSEngine1(JSEngineType.NONE);
        } else if (id == R.id.gzl_debug_jsengine_v8) {
            GZLDebugUtil.setJSEngine1(JSEngineType.J2V8);
        } else if (id == R.id.gzl_debug_jsengine_qjs) {
            GZLDebugUtil.setJSEngine1(JSEngineType.QuickJS);
        } else if (id == R.id.gzl_debug_jsengine_wrapper_v8) {
            GZLDebugUtil.setJSEngine1(JSEngineType.WrapperV8);
        }
    }

    public void openRouter(View v) {
        String url = input_scan_url_id.getText().toString();
        if (!TextUtils.isEmpty(url)) {
            url = url.replace("Smart--", "Smart://");
            GZLWrapper.INSTANCE.route(this, url);
            GZLDebugUtil.setScanUrl(url);
        }
    }

    public void openWidgetRouter(View v) {
        // Routes the fixed "miniWidget" target with a null third argument, ignoring the URL field.
        GZLWrapper.INSTANCE.route(this, "miniWidget", null);
    }
}
