/*
 * Exercises the settings, logout, feedback, download and my-info screens under Robolectric against
 * the in-process REST, update and upload services. Most tests sign in through RestSteps first, act
 * on one screen, then wait for the toast or started intent that ends the flow. Picture picking is
 * simulated: pick answers the GET_CONTENT request the screen made with files written by picture,
 * each carrying a seed byte. The tests then read that byte back from the uploaded data to tell
 * which files were sent.
 */
package com.zensavex.mvp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensavex.R;
import com.zensavex.TestSupport;
import com.zensavex.bean.User;
import com.zensavex.mvp.activity.login.LoginActivity;
import com.zensavex.mvp.fragment.index.acitiviy.UpdateRemarksActivity;
import com.zensavex.mvp.fragment.me.activity.FamilyListActivity;
import com.zensavex.mvp.fragment.me.activity.FeedBackActivity;
import com.zensavex.mvp.fragment.me.activity.MeInfoActivity;
import com.zensavex.mvp.fragment.me.activity.SetActivity;
import com.zensavex.service.DownloadService;
import com.zensavex.util.AccountHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;

import standin.rest.MeEndpoints;
import standin.rest.RestBackend;
import standin.update.UpdateService;
import standin.upload.UploadService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older version's settings, feedback and my-info screens against the REST and upload stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    /**
     * Used for granting permissions, reading started services and holding the files written for
     * pick.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void settingsShowTheVersionAndOfferANewerOneForDownload() {
        RestSteps.signIn("13600000001");
        // Publishes an Android release numbered 2 with its notes and APK URL; the installed app
        // shows "V1.0.0", so the check should offer it.
        MeEndpoints.publish("android", 2, "修复已知问题", "http://127.0.0.1/app.apk");
        SetActivity set = Robolectric.setupActivity(SetActivity.class);
        assertEquals("V1.0.0", ((TextView) set.findViewById(R.id.tv_version)).getText().toString());

        TestSupport.click(set, R.id.lin_version);
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        assertEquals("修复已知问题", shadowOf(dialog).getMessage().toString());
        // The read storage permission is granted before the positive button is pressed, so the tap
        // goes on to start the download.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // One-element array so the polling lambda can hand back the service intent it caught.
        Intent[] download = new Intent[1];
        TestSupport.waitFor(() -> (download[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals(DownloadService.class.getName(), download[0].getComponent().getClassName());
        assertEquals("http://127.0.0.1/app.apk", download[0].getStringExtra("url"));
    }

    @Test
    public void logoutEndsTheSessionAndOpensLogin() {
        RestSteps.signIn("13600000002");
        User before = AccountHelper.getUser();
        SetActivity set = Robolectric.setupActivity(SetActivity.class);
        TestSupport.click(set, R.id.tv_exit);
        // The logout confirmation is a dialog whose content view holds a ListView; choice 0 is
        // expected to be "确定退出".
        ListView choices = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("确定退出", choices.getItemAtPosition(0));
        choices.performItemClick(null, 0, 0);

        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = TestSupport.nextStarted(set)) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertNull(AccountHelper.getUser().getToken());

        // Restoring the earlier user object with its old token and opening a screen that calls the
        // server shows that logout also ended the session on the server.
        AccountHelper.login(before);
        Robolectric.setupActivity(FamilyListActivity.class);
        TestSupport.waitFor(() -> "登陆信息已过期，请重新登陆".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void feedbackNeedsAPictureThenUploadsThemAndSaves() throws IOException {
        RestBackend.Account me = RestSteps.signIn("13600000003");
        FeedBackActivity feedback = Robolectric.setupActivity(FeedBackActivity.class);
        TestSupport.type(feedback, R.id.et_feedback, "门锁偶尔离线");
        TestSupport.click(feedback, R.id.tv_submit);
        // Submitting text with no picture is refused before any upload.
        assertEquals("请至少上传一张图片", ShadowToast.getTextOfLatestToast());

        RecyclerView images = feedback.findViewById(R.id.rv_images);
        // Before anything is picked the grid holds a single item, the one that opens the picker.
        TestSupport.waitFor(() -> images.getChildCount() == 1);
        images.getChildAt(0).performClick();
        pick(feedback, picture("a.png", 1), picture("b.png", 2));
        // Two pictures picked plus the add item make three children.
        TestSupport.waitFor(() -> images.getChildCount() == 3);

        TestSupport.click(feedback, R.id.tv_submit);
        TestSupport.waitFor(() -> "您的意见已提交".equals(ShadowToast.getTextOfLatestToast()));
        // The saved suggestion is the last one the backend holds, checked for user, text and both
        // pictures.
        MeEndpoints.Suggestion saved = MeEndpoints.suggestions().get(MeEndpoints.suggestions().size() - 1);
        assertEquals(me.username, saved.username);
        assertEquals("门锁偶尔离线", saved.content);
        assertEquals(2, saved.pics.size());
        // Both picture ids must resolve to files on the upload service, so the pictures were
        // uploaded and not just named.
        TestSupport.waitFor(() -> UploadService.file(saved.pics.get(0)) != null && UploadService.file(saved.pics.get(1)) != null);
    }

    @Test
    public void feedbackUploadsOnlyThePicturesOfTheLastPick() throws IOException {
        RestSteps.signIn("13600000005");
        FeedBackActivity feedback = Robolectric.setupActivity(FeedBackActivity.class);
        TestSupport.type(feedback, R.id.et_feedback, "网关指示灯不亮");
        RecyclerView images = feedback.findViewById(R.id.rv_images);
        TestSupport.waitFor(() -> images.getChildCount() == 1);
        images.getChildAt(0).performClick();
        pick(feedback, picture("a.png", 1), picture("b.png", 2));
        TestSupport.waitFor(() -> images.getChildCount() == 3);
        // Child 2 is tapped after the first pick, and a second set is picked with "b.png"
        // rewritten with the same seed.
        images.getChildAt(2).performClick();
        pick(feedback, picture("b.png", 2), picture("c.png", 3));

        TestSupport.click(feedback, R.id.tv_submit);
        TestSupport.waitFor(() -> "您的意见已提交".equals(ShadowToast.getTextOfLatestToast()));
        MeEndpoints.Suggestion saved = MeEndpoints.suggestions().get(MeEndpoints.suggestions().size() - 1);
        assertEquals(2, saved.pics.size());
        // Byte 4 is the seed written by picture, so seeds 2 and 3 show that only the second pick's
        // files were uploaded.
        assertEquals(2, UploadService.file(saved.pics.get(0))[4]);
        assertEquals(3, UploadService.file(saved.pics.get(1))[4]);
    }

    @Test
    public void aDownloadTheServerRefusesIsReportedAsFailed() {
        // The APK path is resolved against the update service's own address; the test expects that
        // server to refuse it.
        String url = URI.create(UpdateService.start().getUrl()).resolve("/download/app-2.0.0.apk").toString();
        File apk = new File(app.getExternalFilesDir(null), "update.apk");
        // handleIntent runs the download directly on the test thread instead of starting a real
        // service.
        Robolectric.buildIntentService(DownloadService.class, new Intent().putExtra("url", url)).handleIntent();

        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        // After a refused download there must be no update.apk left in the app's external files
        // directory.
        assertFalse(apk.exists());
    }

    @Test
    public void myInfoChangesNicknameAndUploadsAnAvatar() throws IOException {
        RestBackend.Account me = RestSteps.signIn("13600000004");
        MeInfoActivity info = Robolectric.setupActivity(MeInfoActivity.class);
        assertEquals("13600000004", ((TextView) info.findViewById(R.id.tv_username)).getText().toString());

        TestSupport.click(info, R.id.lin_nickname);
        // RestSteps.answer builds the edit screen from the intent the info screen started, types
        // the nickname and taps back, then returns that screen's result to the info screen.
        RestSteps.answer(info, UpdateRemarksActivity.class, edit -> {
            TestSupport.type(edit, R.id.et_remarks, "小明");
            TestSupport.click(edit, R.id.lin_back);
        });
        TestSupport.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("小明", ((TextView) info.findViewById(R.id.tv_nickname)).getText().toString());
        // The backend account's nickname changed as well, not just the label.
        assertEquals("小明", me.nickname);

        TestSupport.click(info, R.id.lin_head);
        pick(info, picture("face.png", 3));
        TestSupport.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The avatar stored for the signed-in user equals the one the server saved, and that
        // upload exists.
        assertEquals(me.avatar, AccountHelper.getUser().getAvatar());
        assertNotNull(UploadService.file(me.avatar));
    }

    /** Answers the picker the screen opened with the files. */
    private static void pick(Activity screen, File... files) {
        // Takes the first activity the screen started, which must be a GET_CONTENT request.
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        // The first file starts the ClipData with an empty label, so at least one file is
        // required; the rest are added as extra items.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        // Delivers RESULT_OK with the clip to the screen as the answer to its own request.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, data);
    }

    /**
     * Writes a five-byte file to the cache directory: 0x89, 'P', 'N', 'G', then the seed. Byte 4
     * tells files apart, and reusing a name overwrites the earlier file.
     */
    private File picture(String name, int seed) throws IOException {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', (byte) seed});
        }
        return file;
    }
}
