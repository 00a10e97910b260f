/*
 * Standalone entry screen. It sets up a titled toolbar and initializes NetDiagnosisManager once in
 * onCreate. Its button then opens the diagnosis home page through NetDiagnosisActivity.start.
 */
package com.calverex.smart.netdiagnosis;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calverex.netdiagnosis.ui.NetDiagnosisActivity;

public class NetDiagnosisModuleEntrance extends AppCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.netdiagnosis_module_entrance);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.net_diagnosis_entrance);
        setSupportActionBar(toolbar);

        //netdiagnosis init
        NetDiagnosisManager.init();

        // The listener is attached after NetDiagnosisManager.init(), so the diagnosis page can
        // only be opened after initialization has run.
        findViewById(R.id.netDiagnosisEntrance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetDiagnosisActivity.start(NetDiagnosisModuleEntrance.this);
            }
        });
    }
}
