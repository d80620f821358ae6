package com.solsara.app.tvguide.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.ralvatix.frame.base.dialog.FrameDialog;
import com.solsara.app.tvguide.R;
import com.solsara.app.tvguide.app.bean.LaunchBean;
import com.solsara.app.tvguide.utils.Prefs;

/**
 * Offers the version from the stored launch info when it is newer than the app: its name and
 * notes, and a button that opens its download address.
 */
public class UpdateVersionDialog extends FrameDialog {

    private TextView titleTv;
    private TextView introTv;
    private TextView cancelTv;
    private TextView okTv;

    public UpdateVersionDialog(Context context) {
        super(context, R.style.DialogStyleBg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_dialog_update_version;
    }

    @Override
    protected void initView(Dialog dialog, View layout) {
        titleTv = layout.findViewById(R.id.app_update_title_tv);
        introTv = layout.findViewById(R.id.app_update_intro_tv);
        cancelTv = layout.findViewById(R.id.app_update_cancel_tv);
        okTv = layout.findViewById(R.id.app_update_ok_tv);
        cancelTv.setOnClickListener(v -> dismiss());
    }

    /**
     * Shows the dialog when a newer version is known. Otherwise only a request by the user (auto
     * false) hears that the app is up to date. A forced update cannot be dismissed.
     */
    public void show(boolean auto) {
        LaunchBean launch = Prefs.getLaunch();
        final LaunchBean.DataBean.VersionBean version = launch != null ? launch.data.version : null;
        if (version == null || version.versionCode <= appVersionCode()) {
            if (!auto) {
                ToastUtils.showShort("已是最新版本");
            }
            return;
        }
        titleTv.setText("发现新版本 V" + version.versionName);
        introTv.setText(version.intro);
        boolean force = version.force_update == 1;
        setCancelable(!force);
        cancelTv.setVisibility(force ? View.GONE : View.VISIBLE);
        okTv.setOnClickListener(v -> getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.down_url))));
        show();
    }

    private int appVersionCode() {
        try {
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
