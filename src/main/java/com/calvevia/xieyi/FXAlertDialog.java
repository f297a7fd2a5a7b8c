/*
 * Shows a modal, non-cancelable agreement dialog whose text is a prebuilt SpannableString, and
 * reports the user's choice through FXCallback. The constructor inflates the layout, then runs
 * initView, initData and initEvent in that order, because setting texts and click handlers needs
 * the views found first. setListener has to be called before the user can tap a button, since both
 * handlers call fxCallback directly.
 */
package com.calvevia.xieyi;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvevia.sdk.R;

public class FXAlertDialog extends Dialog {

    private Context context;
    private Button btn_ok, btn_cancel;
    private TextView tv_content, tv_title;
    private SpannableString ss;//协议内容
    /**
     * When false, initData replaces the title and both button labels; the ok button still reports
     * true and the cancel button false.
     */
    private boolean isAgree;//同意或拒绝，显示文本不同
    private FXCallback fxCallback;

    public FXAlertDialog(Context context, SpannableString ss, boolean isAgree) {

        super(context, R.style.Theme_CustomDialog);
        setCancelable(false);//点击外部不可关闭

        Window dialogWindow = getWindow();
        // Clears the decor view's padding so the inflated layout is not inset inside the window.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        setContentView(LayoutInflater.from(context).inflate(R.layout.sh_dialog_content, null, false), params);

        this.context = context;
        this.ss = ss;
        this.isAgree = isAgree;
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        btn_ok = findViewById(R.id.fx_btn_realname_ok);
        btn_cancel = findViewById(R.id.fx_btn_realname_next);
        tv_content = findViewById(R.id.fx_tv_new_rule);
        tv_title = findViewById(R.id.fx_id_real_tip);
    }

    private void initData() {
        if (!isAgree) {
            tv_title.setText("温馨提示");
            btn_cancel.setText("取消授权");
            btn_ok.setText("我再想想");
        }
        tv_content.setText(ss);
        // Without LinkMovementMethod, clickable spans inside ss would not react to taps.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setListener(FXCallback fxCallback) {
        this.fxCallback = fxCallback;
    }

    private void initEvent() {

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fxCallback.onResult(true);
                dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fxCallback.onResult(false);
                dismiss();
            }
        });
    }
}
