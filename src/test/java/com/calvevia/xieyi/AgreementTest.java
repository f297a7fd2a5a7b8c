/*
 * Tests AgreementUtil, which reads the agreement config shipped with the SDK and builds tip text
 * that marks where each title lies, and FXAlertDialog, which shows that text and reports the
 * user's choice to a listener. Each test gets a fresh Activity from Robolectric, while
 * AgreementUtil is a shared singleton.
 */
package com.calvevia.xieyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.SpannableString;
import android.widget.TextView;

import com.calvevia.sdk.R;
import com.calvevia.xieyi.utils.AgreementUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AgreementTest {
    private Activity activity;
    private final AgreementUtil util = AgreementUtil.getInstance();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void openAgreementReadsTheShippedConfig() {
        // The application context is enough here; the shipped config gives user and privacy URLs,
        // while the children and channel URLs read as empty.
        assertTrue(util.openAgreement(RuntimeEnvironment.getApplication()));
        assertEquals("https://example.com/agreement/user.html", util.getUser_url());
        assertEquals("https://example.com/agreement/privacy.html", util.getPrivacy_url());
        assertEquals("", util.getChildren_url());
        assertEquals("", util.getChannel_url());
    }

    @Test
    public void tipRangesFallOnTheTitles() {
        util.openAgreement(activity);
        assertEquals(2, util.getType());

        // getTipTest with 1 sets the static start1/end1 and start2/end2 offsets, and with 2 it
        // sets the start_1/end_1 and start_2/end_2 pairs; each pair must span a bracketed title in
        // the returned string.
        String tip = util.getTipTest(activity, 1);
        assertEquals("1.2.", util.getIndexTip());
        assertEquals("《用户注册协议》", tip.substring(AgreementUtil.start1, AgreementUtil.end1));
        assertEquals("《用户隐私协议》", tip.substring(AgreementUtil.start2, AgreementUtil.end2));

        String dont = util.getTipTest(activity, 2);
        assertEquals("1.2.", util.getIndexDont());
        assertEquals("《用户注册协议》", dont.substring(AgreementUtil.start_1, AgreementUtil.end_1));
        assertEquals("《用户隐私协议》", dont.substring(AgreementUtil.start_2, AgreementUtil.end_2));
    }

    private FXAlertDialog show(boolean isAgree, List<Boolean> results) {
        // The boolean selects the dialog's texts: false gives the title and button labels checked
        // in the last test.
        FXAlertDialog dialog = new FXAlertDialog(activity, new SpannableString("协议内容"), isAgree);
        // Each choice is appended, so one list records the results of several dialogs in order.
        dialog.setListener(results::add);
        dialog.show();
        return dialog;
    }

    private String text(FXAlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void dialogReportsOkAndCancelThenDismisses() {
        List<Boolean> results = new ArrayList<>();
        FXAlertDialog agree = show(true, results);
        assertEquals("协议内容", text(agree, R.id.fx_tv_new_rule));
        // performClick returns true only when a click listener ran; ok reports true and dismisses
        // the dialog.
        assertTrue(agree.findViewById(R.id.fx_btn_realname_ok).performClick());
        assertFalse(agree.isShowing());

        FXAlertDialog decline = show(true, results);
        // The next button reports false and also dismisses the dialog.
        assertTrue(decline.findViewById(R.id.fx_btn_realname_next).performClick());
        assertFalse(decline.isShowing());
        assertEquals(List.of(true, false), results);
    }

    @Test
    public void notAgreeDialogSwapsTitleAndButtonTexts() {
        FXAlertDialog dialog = show(false, new ArrayList<>());

        assertEquals("温馨提示", text(dialog, R.id.fx_id_real_tip));
        assertEquals("取消授权", text(dialog, R.id.fx_btn_realname_next));
        assertEquals("我再想想", text(dialog, R.id.fx_btn_realname_ok));
    }
}
