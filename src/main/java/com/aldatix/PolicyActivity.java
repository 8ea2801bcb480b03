/*
 * Shows a consent screen for the user agreement and privacy policy before the game starts, and
 * skips it once consent has been stored. onCreate sets a layout found by name, fills the link
 * fields with initUrl, then checks the stored flag. If the flag is set it goes straight to
 * onAccept; otherwise initDialog renders the linked text and wires the accept and cancel buttons.
 * Accepting writes the flag to private SharedPreferences and opens PuzzleActivity.
 */
package com.aldatix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

public class PolicyActivity extends Activity {

    private String urlUserAgreement = "";
    private String urlPrivacyPolicy = "";

    /**
     * Shared by setPoliciesAccepted and isEarlyAccepted; renaming either string loses stored
     * consent, so every user would see the dialog again.
     */
    private final static String sharedPreferencesName = "netKhirrPolicies";
    private final static String fieldPoliciesAccepted = "netKhirrPoliciesAccepted";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIdentifier returns 0 when no layout of that name exists in the package.
        int layoutId = getResources().getIdentifier("alina_activity_main", "layout",
                this.getPackageName());
        setContentView(layoutId);

        // Must run before initDialog, because getHtml reads the URL fields set here.
        initUrl();

        if (isEarlyAccepted(this)) {
            onAccept();
        } else {
            initDialog();
        }
    }

    private void initUrl() {
        String packageName = getPackageName();
        Log.i("KKETE", "[" + packageName + "]  " + (packageName == "com.yhyz.xxyx") + "  " + packageName.equals("com.yhyz.xxyx"));
        // Picks the URL pair by exact package match; any package not matched here gets the pair in
        // the last branch.
        if (TextUtils.equals(packageName, "com.yhyz.xxyx") || TextUtils.equals(packageName, "com.xxxx0713.yyyy")) {
            this.urlUserAgreement = "https://www.studio-one.example/yszc/studio_one_yhxy.html";
            this.urlPrivacyPolicy = "https://www.studio-one.example/yszc/xxyx_studio_one_yszc.html";
        } else if (TextUtils.equals(packageName, "com.xrsr.xxyx")) {
            this.urlUserAgreement = "https://www.studio-two.example/yszc/studio_two_yhxy.html";
            this.urlPrivacyPolicy = "https://www.studio-two.example/yszc/xxyx_studio_two_yszc.html";
        } else if (TextUtils.equals(packageName, "com.aldatix.xxyx.market")) {
            this.urlUserAgreement = "http://sdk.market-partner.example/agreement/read/id/11112.html";
            this.urlPrivacyPolicy = "http://sdk.market-partner.example/agreement/privacy/id/11112.html";
        } else {
            this.urlUserAgreement = "http://www.studio-two.example/yszc/studio_two_yhxy.html";
            this.urlPrivacyPolicy = "http://www.studio-two.example/yszc/xxyx_studio_two_yszc.html";
        }

        //俄语
        if ("ru".equals(Locale.getDefault().getLanguage())) {
            this.urlPrivacyPolicy = "https://www.game-site.example/privacy_policy_ru.html";
        }

        //英文
        if ("en".equals(Locale.getDefault().getLanguage())) {
            this.urlPrivacyPolicy = "https://www.game-site.example/privacy_policy_en.html";
        }
    }

    private final Spanned getHtml() {
        // The placeholders become anchor tags around the two titles; this string is built even
        // when a locale branch below replaces it.
        String html = "您点击同意的行为即表示您已阅读完毕并同意{terms}《用户协议》{/terms}和{privacy}《隐私政策》{/privacy} 的全部内容。"
                .replace("{terms}", "<a href=\"" + urlUserAgreement + "\">")
                .replace("{/terms}", "</a>")
                .replace("{privacy}", "<a href=\"" + urlPrivacyPolicy + "\">")
                .replace("{/privacy}", "</a>");

        //俄语
        if ("ru".equals(Locale.getDefault().getLanguage())) {
            html = "Нажимая кнопку \"Подтвердить\", вы подтверждаете, что прочитали и принимаете условия <a href = \"" + urlPrivacyPolicy + "\">Политики конфиденциальности</a>.";
        } else if ("en".equals(Locale.getDefault().getLanguage())) {
            html = "By clicking the \"Confirm\" button, you confirm that you have read and accept the terms of <a href = \"" + urlPrivacyPolicy + "\">Privacy Policy</a>.";
        }

        Log.i("KKETE", html);
        Spanned ret;
        // The two-argument fromHtml exists only from API 24, so older devices fall back to the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ret = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            ret = Html.fromHtml(html);
        }
        return ret;
    }

    private void initDialog() {
        // The casts require termsOfServiceSubtitleTextView to be a TextView and both buttons to be
        // RelativeLayouts in the loaded layout.
        int viewId = getResources().getIdentifier("termsOfServiceSubtitleTextView", "id",
                this.getPackageName());
        TextView textView = (TextView) findViewById(viewId);
        textView.setText(this.getHtml());
        //加上ClickableSpan与TextView样式
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        viewId = getResources().getIdentifier("acceptButton", "id", this.getPackageName());
        RelativeLayout acceptButton = (RelativeLayout) findViewById(viewId);
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAccept();
            }
        });

        viewId = getResources().getIdentifier("cancelButton", "id", this.getPackageName());
        RelativeLayout cancelButton = (RelativeLayout) findViewById(viewId);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("PolicyActivity", "Policies not accepted");
                // Declining stores nothing, so the dialog appears again on the next launch.
                AndroidUtil.quit(PolicyActivity.this);
            }
        });
    }

    /**
     * Reached from both the stored-consent path and the accept button; finish removes this screen
     * so that going back does not return to it.
     */
    private void onAccept() {
        Log.i("PolicyActivity", "Policies accepted");
        setPoliciesAccepted(this, true);
        startActivity(new Intent(PolicyActivity.this, PuzzleActivity.class));
        finish();
    }

    /**
     * Static so other code can set or clear consent without an instance; apply writes to disk
     * asynchronously.
     */
    public static void setPoliciesAccepted(Context context, boolean accepted) {
        SharedPreferences preferences = context.getSharedPreferences(sharedPreferencesName, MODE_PRIVATE);
        preferences.edit().putBoolean(fieldPoliciesAccepted, accepted).apply();
    }

    private boolean isEarlyAccepted(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(sharedPreferencesName, MODE_PRIVATE);
        // Returns false when the key is absent, as on a fresh install, which sends onCreate to
        // initDialog.
        return preferences.getBoolean(fieldPoliciesAccepted, false);
    }

}
