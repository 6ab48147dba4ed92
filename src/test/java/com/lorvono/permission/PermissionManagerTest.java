/*
 * Drives PermissionManager and the mutual/action classes under Robolectric, with CAMERA and
 * READ_PHONE_STATE denied at the start of each test, and records every callback as a string in
 * calls so each test can assert the exact sequence. The system permission screen is played by
 * answer(): it pops the pending request-for-result intent, reads the current shadow grants for the
 * names it carries and feeds them back as the activity result. Dialogs are found and clicked
 * through ShadowAlertDialog. setUp must reset BasePermissionMutual's static timestamp, or a
 * request made within a second of an earlier test's would be dropped.
 */
package com.lorvono.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.lorvono.permission.bridging.PermissionActionWithThreeWindow;
import com.lorvono.permission.bridging.PermissionActionWithTwoWindow;
import com.lorvono.permission.bridging.mutual.BasePermissionMutual;
import com.lorvono.permission.bridging.mutual.ForcePermissionMutual;
import com.lorvono.permission.bridging.mutual.NonForcePermissionMutual;
import com.lorvono.permission.inteface.IPermRequestCallBack;
import com.lorvono.permission.inteface.IPermRequestCallBackExt;
import com.lorvono.permission.inteface.PermissionCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {
    /**
     * The two permissions every test works with; setUp denies both, and a test grants one in the
     * shadow before answer() to choose the outcome.
     */
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;

    private Application app;
    private Activity activity;
    /**
     * Callback log shared by the three callbacks below; tests compare the whole list, so both the
     * order and the count of callbacks matter.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Records the same "finish" entry as ext, so a test can tell the two callbacks apart only by
     * whether "cancel" appears.
     */
    private final IPermRequestCallBack finish = () -> calls.add("finish");
    /**
     * The extended callback adds onCancel, which lets tests check that a refusal takes the cancel
     * path when the caller supports it and the finish path when it does not.
     */
    private final IPermRequestCallBackExt ext = new IPermRequestCallBackExt() {
        @Override
        public void onCancel() {
            calls.add("cancel");
        }

        @Override
        public void onFinishPermissionAsk() {
            calls.add("finish");
        }
    };
    /**
     * onDenied logs "denied" plus the list's toString, e.g.
     * "denied[android.permission.READ_PHONE_STATE]", so one string checks which names were
     * refused.
     */
    private final PermissionCallBack permCb = new PermissionCallBack() {
        @Override
        public void onGranted() {
            calls.add("granted");
        }

        @Override
        public void onDenied(List<String> deniedPermissions) {
            calls.add("denied" + deniedPermissions);
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Both permissions start out denied, so every request reaches the system screen or a
        // dialog unless the test grants first.
        shadowOf(app).denyPermissions(CAMERA, PHONE);
        // setup() takes the activity to the resumed state, which lets fragments be committed and
        // dialogs shown on it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The 1 s repeat guard is static: clear what an earlier test left in it.
        Field last = BasePermissionMutual.class.getDeclaredField("lastAskTimeStamp");
        last.setAccessible(true);
        last.set(null, -1L);
    }

    /** Plays the system's permission screen: answers the pending request with the current grants. */
    private void answer() {
        // Popping the request consumes it, so each answer() call answers exactly one system
        // request, and a second call needs a second request.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no system request", request);
        String[] names = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            // Results come from the shadow's current grants, e.g. CAMERA granted and PHONE denied
            // yields GRANTED for CAMERA and DENIED for PHONE, in request order.
            results[i] = activity.checkSelfPermission(names[i]);
        }
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // Returns the result to the activity as the system screen would; idle() then runs whatever
        // the handling code posted to the main looper.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        idle();
    }

    private static void idle() {
        // Dialog dismissal and callbacks may be posted rather than run at once, so helpers drain
        // the main looper before asserting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog dialog() {
        // Null when no dialog has been shown in this test, which the three-window test relies on.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String texts(AlertDialog d) {
        // Joins title, message, positive and negative text with "|" so one assertEquals checks all
        // four.
        return shadowOf(d).getTitle() + "|" + shadowOf(d).getMessage() + "|" + d.getButton(AlertDialog.BUTTON_POSITIVE).getText()
                + "|" + d.getButton(AlertDialog.BUTTON_NEGATIVE).getText();
    }

    private static void click(AlertDialog d, int which) {
        d.getButton(which).performClick();
        idle();
    }

    // Job 1: the system request through the headless delegate fragment.
    @Test
    public void requestPermission_asksThroughDelegateAndReportsRefused() {
        // Both permissions denied, so the request goes through the delegate fragment that the next
        // line finds by tag.
        PermissionManager.requestPermission(activity, permCb, new String[]{CAMERA, PHONE});
        assertNotNull(activity.getFragmentManager().findFragmentByTag("delegateFragment"));
        // Granting only CAMERA before answering gives a mixed result: only PHONE is reported, and
        // onGranted is not called.
        shadowOf(app).grantPermissions(CAMERA);
        answer();
        assertEquals(Arrays.asList("denied[" + PHONE + "]"), calls);
    }

    @Test
    public void requestPermission_heldGrantsAtOnce_fragmentGoesThroughActivity_finishingAsksNothing() {
        // A permission already held is reported granted synchronously, with no system request
        // started.
        shadowOf(app).grantPermissions(CAMERA);
        PermissionManager.requestPermission(activity, permCb, new String[]{CAMERA});
        assertEquals(Arrays.asList("granted"), calls);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // A fragment's request is answered through its host activity's shadow, as answer() shows.
        Fragment fragment = new Fragment();
        activity.getFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        PermissionManager.requestPermission(fragment, permCb, new String[]{PHONE});
        shadowOf(app).grantPermissions(PHONE);
        answer();
        assertEquals(Arrays.asList("granted", "granted"), calls);

        // With the activity finishing, the request neither starts a system screen nor calls back:
        // the log stays at two entries.
        shadowOf(app).denyPermissions(PHONE);
        activity.finish();
        PermissionManager.requestPermission(activity, permCb, new String[]{PHONE});
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(2, calls.size());
    }

    // Job 2: the settings dialog.
    @Test
    public void goToSetting_opensSettingsAndFinishesOnFirstResumeWithAllGranted() {
        // Forced mutual of the image type, handed straight to the settings dialog.
        BasePermissionMutual mutual = new ForcePermissionMutual(new PermissionActionWithTwoWindow(),
                PermissionManager.ASK_PERMISSION_TYPE_IMG, new String[]{CAMERA});
        PermissionManager.goToSetting(activity, mutual, finish);
        AlertDialog d = dialog();
        assertEquals("需要CAMERA权限|保存和读取图片需要存储权限。\r\n请在设置中开启所需权限后返回。|去设置|取消", texts(d));

        // The positive button opens the app's details page in Settings but leaves the dialog
        // showing.
        click(d, AlertDialog.BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertTrue(d.isShowing());

        // Building and resuming another activity stands in for returning from Settings; CAMERA is
        // still denied, so nothing is reported.
        Robolectric.buildActivity(Activity.class).setup();
        assertTrue(calls.isEmpty());
        // Opens Settings a second time; the grant that follows is what the next resume sees.
        click(d, AlertDialog.BUTTON_POSITIVE);
        shadowOf(app).grantPermissions(CAMERA);
        Robolectric.buildActivity(Activity.class).setup();
        // Two resumes after the grant still give a single "finish", and the dialog is dismissed
        // with it.
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals(Arrays.asList("finish"), calls);
        assertFalse(d.isShowing());

        // Settings opened twice, yet once done the dialog's watch is gone: a later dialog's wait calls it no more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PermissionManager.goToSetting(activity, mutual, finish);
        Robolectric.buildActivity(Activity.class).setup();
        // Still one entry: neither the first dialog's watch nor the new, unclicked dialog reports
        // on this resume.
        assertEquals(Arrays.asList("finish"), calls);
    }

    @Test
    public void goToSetting_buttons() {
        // Non-forced visitor type: the negative button ends the ask with onCancel for ext and with
        // finish for the plain callback.
        BasePermissionMutual visitor = new NonForcePermissionMutual(new PermissionActionWithTwoWindow(),
                PermissionManager.ASK_PERMISSION_TYPE_VISITOR, new String[]{CAMERA});
        PermissionManager.goToSetting(activity, visitor, ext);
        click(dialog(), AlertDialog.BUTTON_NEGATIVE);
        PermissionManager.goToSetting(activity, visitor, finish);
        click(dialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("cancel", "finish"), calls);
        assertFalse(dialog().isShowing());

        // The OBB dialog has no cancel button and is kept; granted, its positive button finishes at once.
        BasePermissionMutual obb = new ForcePermissionMutual(new PermissionActionWithTwoWindow(),
                PermissionManager.ASK_PERMISSION_TYPE_OBB, new String[]{CAMERA});
        PermissionManager.goToSetting(activity, obb, finish);
        AlertDialog d = dialog();
        // The OBB dialog is kept in PermissionManager's static sObbDialog.
        assertSame(d, PermissionManager.sObbDialog);
        assertEquals(0, d.getButton(AlertDialog.BUTTON_NEGATIVE).getText().length());
        shadowOf(app).grantPermissions(CAMERA);
        // With CAMERA granted, the positive button finishes at once instead of opening Settings.
        click(d, AlertDialog.BUTTON_POSITIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(d.isShowing());
        assertEquals(3, calls.size());
    }

    // Job 3: the mutual / action combinations.
    @Test
    public void forcedTwoWindow_allowAsksSystemAndLoopsOnDenial() {
        // Forced two-window flow: the explanation dialog comes first, and Allow starts the system
        // request.
        new ForcePermissionMutual(new PermissionActionWithTwoWindow(), PermissionManager.ASK_PERMISSION_TYPE_ACCOUNT,
                new String[]{CAMERA}).askPermission(activity, ext);
        AlertDialog d = dialog();
        assertEquals("需要CAMERA权限|登录账号需要此权限。|允许|拒绝", texts(d));
        click(d, AlertDialog.BUTTON_POSITIVE);
        // CAMERA is still denied, so a fresh dialog is shown instead of a callback.
        answer();
        AlertDialog again = dialog();
        assertNotSame(d, again);
        assertTrue(calls.isEmpty());

        click(again, AlertDialog.BUTTON_POSITIVE);
        shadowOf(app).grantPermissions(CAMERA);
        // The second round is granted, and only then does the callback fire, once.
        answer();
        assertEquals(Arrays.asList("finish"), calls);
    }

    @Test
    public void forcedTwoWindow_refuseCancelsExtOrFinishes_obbHasNoRefuse() {
        new ForcePermissionMutual(new PermissionActionWithTwoWindow(), PermissionManager.ASK_PERMISSION_TYPE_ACCOUNT,
                new String[]{CAMERA}).askPermission(activity, ext);
        // Refusal with ext logs "cancel"; the same refusal with the plain callback below logs
        // "finish".
        click(dialog(), AlertDialog.BUTTON_NEGATIVE);
        new ForcePermissionMutual(new PermissionActionWithTwoWindow(), PermissionManager.ASK_PERMISSION_TYPE_IMG,
                new String[]{CAMERA}).askPermission(activity, finish);
        click(dialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("cancel", "finish"), calls);

        new ForcePermissionMutual(new PermissionActionWithTwoWindow(), PermissionManager.ASK_PERMISSION_TYPE_OBB,
                new String[]{CAMERA}).askPermission(activity, ext);
        // The OBB type reuses sObbDialog and its negative button has no text.
        assertSame(dialog(), PermissionManager.sObbDialog);
        assertEquals(0, dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().length());
    }

    @Test
    public void nonForcedTwoWindow_denialAndRefuseBothFinish() {
        new NonForcePermissionMutual(new PermissionActionWithTwoWindow(), PermissionManager.ASK_PERMISSION_TYPE_VISITOR,
                new String[]{CAMERA}).askPermission(activity, ext);
        // Non-forced: Allow followed by a denial ends with finish and no second dialog.
        click(dialog(), AlertDialog.BUTTON_POSITIVE);
        answer();
        new NonForcePermissionMutual(new PermissionActionWithTwoWindow(), PermissionManager.ASK_PERMISSION_TYPE_SVAE_SHOOT,
                new String[]{CAMERA}).askPermission(activity, ext);
        click(dialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("finish", "finish"), calls);
        // Exactly the two explanation dialogs were shown, one per ask, confirming no re-ask after
        // the denial.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void threeWindow_requestsFirstAndLoopsWithDialogOnDenial() {
        new NonForcePermissionMutual(new PermissionActionWithThreeWindow(), PermissionManager.ASK_PERMISSION_TYPE_IMG,
                new String[]{CAMERA}).askPermission(activity, finish);
        // Three-window flow starts with the system request, so no dialog exists yet.
        assertNull(dialog());
        answer();
        // After the denial PermissionHelper holds a bean of the asked type, and a dialog is then
        // shown.
        assertEquals(PermissionManager.ASK_PERMISSION_TYPE_IMG, PermissionHelper.getPermissionBean().getType());
        AlertDialog d = dialog();
        assertNotNull(d);
        // Allow from that dialog repeats the system request; granted this time, it finishes once.
        click(d, AlertDialog.BUTTON_POSITIVE);
        shadowOf(app).grantPermissions(CAMERA);
        answer();
        assertEquals(Arrays.asList("finish"), calls);
    }

    @Test
    public void askPermission_finishesAtOnceWhenHeldOrIgnored_dropsRepeatWithinASecond() {
        // CAMERA is held, so the account asks finish without any dialog.
        shadowOf(app).grantPermissions(CAMERA);
        BasePermissionMutual account = new ForcePermissionMutual(new PermissionActionWithTwoWindow(),
                PermissionManager.ASK_PERMISSION_TYPE_ACCOUNT, new String[]{CAMERA});
        account.askPermission(activity, finish);
        account.askPermission(activity, finish);
        // A combined value is none of the ask types: ignored.
        new ForcePermissionMutual(new PermissionActionWithTwoWindow(),
                PermissionManager.ASK_PERMISSION_TYPE_OBB | PermissionManager.ASK_PERMISSION_TYPE_IMG,
                new String[]{PHONE}).askPermission(activity, finish);
        // Three asks give two entries: with the combined type finishing as ignored, the repeated
        // account ask within the guard adds nothing.
        assertEquals(Arrays.asList("finish", "finish"), calls);
        assertNull(dialog());
    }

    @Test
    public void noUi_forcedAndImageAsksGoToSettingsDialog_othersFinish() {
        // A finishing activity has no UI to show an explanation dialog on.
        activity.finish();
        new NonForcePermissionMutual(new PermissionActionWithTwoWindow(), PermissionManager.ASK_PERMISSION_TYPE_VISITOR,
                new String[]{CAMERA}).askPermission(activity, finish);
        // The non-forced visitor ask simply finishes, with no dialog.
        assertEquals(Arrays.asList("finish"), calls);
        assertNull(dialog());

        new ForcePermissionMutual(new PermissionActionWithTwoWindow(), PermissionManager.ASK_PERMISSION_TYPE_ACCOUNT,
                new String[]{CAMERA}).askPermission(activity, finish);
        // The forced ask shows the settings dialog instead, recognisable by its positive text
        // matching goToSetting's.
        assertEquals("去设置", dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText());
        new NonForcePermissionMutual(new PermissionActionWithTwoWindow(), PermissionManager.ASK_PERMISSION_TYPE_IMG,
                new String[]{CAMERA}).askPermission(activity, finish);
        // The non-forced image ask also shows a settings dialog, making two in all.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertEquals("去设置", dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText());
    }
}
