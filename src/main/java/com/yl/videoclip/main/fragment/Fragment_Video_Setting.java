/*
 * Settings page that wires each row to an action: open feedback, show a privacy or authorization
 * dialog, or request write storage permission with a code. onPermissionsResult maps 1004 to
 * toEncrypt, 1005 to updatePwd and 1006 to toFavorite. These meanings differ from the home
 * fragment, where 1004 is favorite and 1005 is encrypt. A feed ad is shown under the tag "setting"
 * on resume and cancelled on pause. Recalling authorization clears a stored flag, restarts at the
 * splash screen and finishes the current activity.
 */
package com.yl.videoclip.main.fragment;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yl.videoclip.R;
import com.yl.videoclip.ad.Ad_Feeds_Utils;
import com.yl.videoclip.app.Constant;
import com.yl.videoclip.base.BaseFragment;
import com.yl.videoclip.encrypt.activity.GestureEditActivity;
import com.yl.videoclip.encrypt.activity.GestureVerifyActivity;
import com.yl.videoclip.encrypt.util.PublicSQLiteOpenHelper;
import com.yl.videoclip.main.Activity_Splash;
import com.yl.videoclip.main.activity.Activity_Authorization;
import com.yl.videoclip.main.activity.Activity_Favorite;
import com.yl.videoclip.main.activity.Activity_ProblemFeedback;
import com.yl.videoclip.main.custom.AuthorizationDialog;
import com.yl.videoclip.utils.AppUtil;
import com.yl.videoclip.utils.FileUtil;
import com.yl.videoclip.utils.SpManager;

public class Fragment_Video_Setting extends BaseFragment {
    LinearLayout llUpdatePwd;
    LinearLayout llProblemFeedback;
    LinearLayout llSecurity;
    LinearLayout llAuthorization;
    FrameLayout mFeedContainer;
    LinearLayout llRecallAuthorization;
    RelativeLayout rlEncrypt;
    TextView tvAppVersion;
    RelativeLayout rlEncryptLeft;
    RelativeLayout rlFavoriteRight;
    public static int REQUEST_CODE = 1;

    @Override
    public void initData(View view) {
        llUpdatePwd = view.findViewById(R.id.ll_update_pwd);
        llUpdatePwd.setOnClickListener(this::onClick);
        llProblemFeedback = view.findViewById(R.id.ll_problem_feedback);
        llProblemFeedback.setOnClickListener(this::onClick);
        llSecurity = view.findViewById(R.id.ll_security);
        llSecurity.setOnClickListener(this::onClick);
        llAuthorization = view.findViewById(R.id.ll_authorization);
        llAuthorization.setOnClickListener(this::onClick);

        mFeedContainer = view.findViewById(R.id.banner_container);
        llRecallAuthorization = view.findViewById(R.id.ll_recall_authorization);
        llRecallAuthorization.setOnClickListener(this::onClick);
        rlEncrypt = view.findViewById(R.id.rl_encrypt);
        rlEncrypt.setOnClickListener(this::onClick);
        tvAppVersion = view.findViewById(R.id.tv_app_version);
        rlEncryptLeft = view.findViewById(R.id.rl_encrypt_left);
        rlEncryptLeft.setOnClickListener(this::onClick);
        rlFavoriteRight = view.findViewById(R.id.rl_favorite_right);
        rlFavoriteRight.setOnClickListener(this::onClick);

        // The feedback row is forced visible here whatever visibility the layout gives it.
        llProblemFeedback.setVisibility(View.VISIBLE);
        // The version name gets a "v" prefix, so a version name of 1.2.0 displays as v1.2.0.
        tvAppVersion.setText("v" + AppUtil.getAppVersionName(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad is tagged "setting", matching the cancelTag call in onPause.
        Ad_Feeds_Utils.show_ad(getActivity(), mFeedContainer, 20, "setting");
    }

    @Override
    public void onPause() {
        super.onPause();
        Ad_Feeds_Utils.cancelTag("setting");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_video_setting;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_problem_feedback:
                Intent intent = new Intent(getActivity(), Activity_ProblemFeedback.class);
                startActivity(intent);
                break;
            case R.id.ll_security:
                // The dialog is built in "privacy" mode. The app details settings page opens only
                // when the dialog invokes callBack, not when the row is tapped.
                AuthorizationDialog dialog = new AuthorizationDialog(getActivity(), "privacy", new AuthorizationDialog.Listener() {
                    @Override
                    public void callBack() {
                        Intent intent = new Intent();
                        intent.setAction(ACTION_APPLICATION_DETAILS_SETTINGS);
                        // Uri.fromParts builds a package: URI for this app, which is the form the
                        // app details settings action expects.
                        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                        startActivity(intent);
                    }
                });
                dialog.show();
                break;
            case R.id.ll_update_pwd:
                requestPermission(new String[]{WRITE_EXTERNAL_STORAGE}, 1005, true);
                break;
            case R.id.ll_authorization:
                Intent intent01 = new Intent(getActivity(), Activity_Authorization.class);
                startActivity(intent01);
                break;
            case R.id.ll_recall_authorization:
                //撤回授权
                recallAuthorization();
                break;
            case R.id.rl_encrypt_left:
                // This row and rl_encrypt both send 1004, so either one leads to toEncrypt.
                requestPermission(new String[]{WRITE_EXTERNAL_STORAGE}, 1004, true);
                break;
            case R.id.rl_favorite_right:
                // Here 1006 opens favorites, while in the home fragment the same code opens the
                // photo scan.
                requestPermission(new String[]{WRITE_EXTERNAL_STORAGE}, 1006, true);
                break;
            case R.id.rl_encrypt:
                requestPermission(new String[]{WRITE_EXTERNAL_STORAGE}, 1004, true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPermissionsResult(int requestCode) {
        super.onPermissionsResult(requestCode);
        // Only codes 1004 to 1006 act; any other code is ignored.
        switch (requestCode) {
            case 1004:
                toEncrypt();
                break;
            case 1005:
                updatePwd();
                break;
            case 1006:
                toFavorite();
                break;
            default:
                break;
        }
    }

    private void toFavorite() {
        Intent intent = new Intent(getActivity(), Activity_Favorite.class);
        startActivity(intent);
    }

    /**
     * Same three-way choice as the home fragment's toEncrypt. A stored file password is copied
     * into the gesture table so later calls go straight to verification.
     */
    private void toEncrypt() {
        PublicSQLiteOpenHelper publicSQLiteOpenHelper = new PublicSQLiteOpenHelper(getActivity());
        SQLiteDatabase db = publicSQLiteOpenHelper.getWritableDatabase();
        if (publicSQLiteOpenHelper.queryGestureTableCount(db)) {
            Intent intent = new Intent(getActivity(), GestureVerifyActivity.class);
            startActivity(intent);
        } else {
            if (!TextUtils.isEmpty(FileUtil.getFilePwd(getActivity()))) {
                publicSQLiteOpenHelper.insertGestureInfo(db, FileUtil.getFilePwd(getActivity()), "8");
                Intent intent = new Intent(getActivity(), GestureVerifyActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), GestureEditActivity.class);
                intent.putExtra("type", "home");
                startActivity(intent);
            }
        }
        publicSQLiteOpenHelper.close();
    }

    private void recallAuthorization() {
        // The mode string "authorizatio" is passed as it stands and selects this dialog's content.
        // The reset below runs only if the dialog calls callBack.
        AuthorizationDialog dialog = new AuthorizationDialog(getActivity(), "authorizatio", new AuthorizationDialog.Listener() {
            @Override
            public void callBack() {
                // commit writes synchronously, so the cleared open_no_first flag is already stored
                // before the splash activity starts and reads it.
                Constant.REQUEST_AD_SWITCH = false;
                SharedPreferences.Editor editor = SpManager.startWrite(getActivity(), Constant.SP_NAME);
                editor.putBoolean("open_no_first", false);//替换新的值
                editor.commit();
                toSplash();
            }
        });
        dialog.show();
    }

    private void toSplash() {
        Intent intent = new Intent(getActivity(), Activity_Splash.class);
        startActivity(intent);
        // Finishing the host activity keeps the back button from returning to the settings screen
        // after the splash restart.
        getActivity().finish();
    }

    /**
     * Follows the same three-way branch as toEncrypt, but every launch carries type
     * "setting_upPwd", so both the verify and edit screens know the request came from the
     * change-password row.
     */
    private void updatePwd() {
        PublicSQLiteOpenHelper publicSQLiteOpenHelper = new PublicSQLiteOpenHelper(getActivity());
        SQLiteDatabase db = publicSQLiteOpenHelper.getWritableDatabase();
        if (publicSQLiteOpenHelper.queryGestureTableCount(db)) {
            //认证过
            Intent intent = new Intent(getActivity(), GestureVerifyActivity.class);
            intent.putExtra("type", "setting_upPwd");
            startActivity(intent);
        } else {
            if (!TextUtils.isEmpty(FileUtil.getFilePwd(getActivity()))) {
                publicSQLiteOpenHelper.insertGestureInfo(db, FileUtil.getFilePwd(getActivity()), "8");
                Intent intent = new Intent(getActivity(), GestureVerifyActivity.class);
                intent.putExtra("type", "setting_upPwd");
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), GestureEditActivity.class);
                intent.putExtra("type", "setting_upPwd");
                startActivity(intent);
            }
        }
        publicSQLiteOpenHelper.close();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
