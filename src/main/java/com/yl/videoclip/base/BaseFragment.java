/*
 * Base fragment that inflates the subclass's layout, lets it set up the view, binds ButterKnife
 * views, and unbinds them in onDestroyView. It also wraps runtime permission requests.
 * requestPermission either calls onPermissionsResult at once when everything is already granted,
 * or asks the system. onRequestPermissionsResult calls that same hook only when every permission
 * was granted. The showRefusal flag is stored per request and read back in the result callback.
 */
package com.yl.videoclip.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.yl.videoclip.utils.PermissionHelp;
import com.yl.videoclip.utils.Toa;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;
    private boolean showRefusal;

    public abstract int getLayoutResId();

    public abstract void initData(View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(getLayoutResId(), container, false);
        // initData runs before ButterKnife.bind, so it must work through the view argument rather
        // than bound fields.
        initData(view);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 已全部授权时直接回调 onPermissionsResult，否则向系统申请，全部同意后再回调。
     *
     * @param showRefusal 被拒绝时是否提示用户
     */
    protected void requestPermission(String[] permissions, int requestCode, boolean showRefusal) {
        // Kept in a field because the system answer arrives later, in a separate callback.
        this.showRefusal = showRefusal;
        for (String permission : permissions) {
            // The first missing permission triggers one request for the whole array, including
            // entries that are already granted.
            if (!PermissionHelp.justCheckPermission(requireActivity(), permission)) {
                requestPermissions(permissions, requestCode);
                return;
            }
        }
        onPermissionsResult(requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denial aborts: grantResults {GRANTED, DENIED} shows the toast (when showRefusal is
        // set) and skips the hook.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                if (showRefusal) {
                    Toa.to_msg("未获得存储权限，无法使用该功能", getActivity());
                }
                return;
            }
        }
        // An empty array, which the platform delivers when the request is interrupted, calls
        // nothing.
        if (grantResults.length > 0) {
            onPermissionsResult(requestCode);
        }
    }

    /**
     * Default no-op hook; subclasses override it and branch on requestCode.
     */
    protected void onPermissionsResult(int requestCode) {
    }
}
