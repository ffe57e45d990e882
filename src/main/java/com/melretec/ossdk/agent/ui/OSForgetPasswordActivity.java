package com.melretec.ossdk.agent.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.melretec.ossdk.agent.callback.AccountApi;
import com.melretec.ossdk.agent.util.ConfigReader;
import com.melretec.ossdk.agent.util.ResourceLib;

/**
 * Password reset by email: sends the reset mail for the entered address.
 */
public class OSForgetPasswordActivity extends BaseActivity {
    EditText emailInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceLib.getLayoutId("fyos_activity_forget_password"));

        emailInput = findViewById(ResourceLib.getViewID("et_email"));
        findViewById(ResourceLib.getViewID("iv_back")).setOnClickListener(new ForgetPasswordBackListener(this));
        findViewById(ResourceLib.getViewID("btn_submit")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so surrounding spaces do not fail the email check or reach the request.
                String email = emailInput.getText().toString().trim();
                // Invalid input stops here with a toast; no request is sent.
                if (!ConfigReader.isValidEmail(email)) {
                    showToast("fyos_account_is_not_email");
                    return;
                }
                // The answer (success toast and closed screens, or the error) is handled by the
                // request's callback.
                AccountApi.getInstance().sendEmailCode(OSForgetPasswordActivity.this, email);
            }
        });
    }
}
