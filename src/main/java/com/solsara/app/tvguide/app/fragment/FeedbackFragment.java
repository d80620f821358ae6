/*
 * Collects feedback text, an optional contact and image attachments, and submits them through
 * FeedbackPresenter. Images chosen in the picker come back through onActivityResult. Each one is
 * compressed, or kept as is if compression fails, then added to fileList and shown as a thumbnail
 * at the front of uploadListLl with its own delete button. fileList is the list handed to the
 * presenter, so the thumbnails and the upload set must stay in step. After a successful
 * postFeedBack response it reports the event and finishes the host activity.
 */
package com.solsara.app.tvguide.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import image.compress.lib.ImageCompressor;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.AppUtils;
import com.solsara.app.tvguide.R;
import com.solsara.app.tvguide.app.presenter.FeedbackPresenter;
import com.solsara.app.tvguide.utils.AppCommon;
import com.solsara.app.tvguide.utils.EventReporter;
import com.solsara.app.tvguide.utils.ImageLoaders;
import com.blankj.utilcode.util.ToastUtils;
import com.ralvatix.crash.report.CrashReporter;
import com.ralvatix.frame.FrameApplication;
import com.ralvatix.frame.base.fragment.FrameRequestFragment;
import com.ralvatix.frame.mvp.BaseModel;
import com.ralvatix.frame.mvp.BasePresenter;
import com.ralvatix.frame.mvp.bean.BaseBean;
import com.ralvatix.frame.mvp.bean.FileInfoBean;
import com.ralvatix.imageloader.lib.ImageLoaderManager;
import com.ralvatix.pictureselector.PictureSelector;
import com.ralvatix.pictureselector.app.bean.LocalMediaBean;
import com.ralvatix.util.TextViewUtil;
import com.ralvatix.widget.CustomShapeTextView;
import com.ralvatix.widget.CustomShapeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * class : 意见反馈
 */
public class FeedbackFragment extends FrameRequestFragment {

    @BindView(R.id.addPic_csv)
    CustomShapeView addPicCsv;
    @BindView(R.id.uploadList_ll)
    LinearLayout uploadListLl;
    @BindView(R.id.submit_cstv)
    CustomShapeTextView submitCstv;
    @BindView(R.id.content_et)
    EditText contentEt;
    @BindView(R.id.contact_et)
    EditText contactEt;
    /**
     * Created in initData and null before it; shared by addImage, removeImage and submitFeedback.
     */
    private List<FileInfoBean> fileList;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @Override
    protected BasePresenter setPresenter() {
        return createPresenter();
    }

    @Override
    protected void initData() {
        fileList = new ArrayList<>();
    }

    /**
     * Each item view is inflated without a parent and inserted at index 0, so the newest image is
     * shown first.
     */
    private void addImage(File file) {

        File compressedFile = compressImage(file);
        FileInfoBean fileInfoBean = new FileInfoBean("", compressedFile);

        fileList.add(fileInfoBean);
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.item_upload, null);
        ImageView photo_iv = linearLayout.findViewById(R.id.photo_iv);
        ImageView delete_iv = linearLayout.findViewById(R.id.delete_iv);
        // The tag holds this exact FileInfoBean so removeImage can drop the matching entry from
        // fileList.
        delete_iv.setTag(fileInfoBean);
        delete_iv.setOnClickListener(view -> {
            removeImage(linearLayout, view);
        });
        uploadListLl.addView(linearLayout, 0);
        // The thumbnail load is skipped when the fragment has no activity, but the file is still
        // kept for upload.
        if (mActivity != null) {
            ImageLoaderManager.getInstance().load(mActivity, ImageLoaders.loadImageRounded(compressedFile, photo_iv, SizeUtils.dp2px(60.0F), SizeUtils.dp2px(60.0F)));
        }
        // Example: after the third image is added, fileList has size 3 and the add button hides;
        // deleting one brings it to 2 and shows it again. A single picker result can add several
        // files at once, so the count can go past 3.
        if (fileList.size() >= 3) {
            addPicCsv.setVisibility(View.GONE);
        } else {
            addPicCsv.setVisibility(View.VISIBLE);
        }
    }

    private void removeImage(LinearLayout layout, View delete_iv) {
        layout.removeView((View) delete_iv.getParent());
        // List.remove matches by equals against the bean stored in the tag.
        fileList.remove(delete_iv.getTag());
        if (fileList.size() >= 3) {
            addPicCsv.setVisibility(View.GONE);
        } else {
            addPicCsv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 图片压缩，失败时返回原图
     */
    private File compressImage(File oldFile) {
        try {
            File newFile = new ImageCompressor(FrameApplication.getApp()).compress(oldFile);
            return newFile.exists() ? newFile : oldFile;
        } catch (Exception e) {
            CrashReporter.report(FrameApplication.getApp(), e);
            return oldFile;
        }

    }


    @OnClick({R.id.addPic_csv, R.id.submit_cstv})
    public void onViewClicked(View view) {


        switch (view.getId()) {

            case R.id.addPic_csv:
                // The picker's selection comes back through onActivityResult.
                AppCommon.openPictureSelector(this);
                break;
            case R.id.submit_cstv:
                submitFeedback();
                break;
            default:
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored; only request code 88 is handled here.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 选择图片
                case 88:
                    ArrayList<LocalMediaBean> mediaBeans = PictureSelector.obtainMultipleResult(data);

                    // Each path is added in turn, and because addImage inserts at index 0, picking
                    // A then B shows B first.
                    for (int i = 0; i < mediaBeans.size(); i++) {
                        addImage(new File(mediaBeans.get(i).getPath()));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void submitFeedback() {

        // Rejects empty content first, then anything under 10 characters: 9 characters is refused,
        // 10 is sent.
        if (TextUtils.isEmpty(TextViewUtil.getText(contentEt))) {
            ToastUtils.showShort("请输入反馈内容");
            return;
        }
        if (TextViewUtil.getText(contentEt).length() < 10) {
            ToastUtils.showShort("请输入至少10字及以上的反馈内容");
            return;
        }

        ((FeedbackPresenter) mPresenter).submitFeedback(
                TextViewUtil.getText(contentEt),
                TextViewUtil.getText(contactEt),
                AppUtils.getAppVersionName(),
                AppCommon.getClientInfo(),
                fileList
        );
    }


    protected FeedbackPresenter createPresenter() {
        return new FeedbackPresenter(this);
    }

    @Override
    public void needResertLogin(int requestId, Object tag) {
        super.needResertLogin(requestId, tag);
        submitFeedback();
    }

    @Override
    public void requestSuccess(BaseBean baseBean, BaseModel.LoadMode loadMode, Object tag, int requestId) {


        // tag must be non-null; responses with any other tag are ignored.
        switch (tag.toString()) {
            case "postFeedBack":
                ToastUtils.showShort("反馈成功，感谢您的参与!");
                // The text fields are read again at this point, so the report carries whatever the
                // views hold now, and it runs before finish().
                EventReporter.reportFeedback(mActivity, TextViewUtil.getText(contentEt),
                        TextViewUtil.getText(contactEt),
                        AppUtils.getAppVersionName(),
                        AppCommon.getClientInfo());
                mActivity.finish();
                break;
        }
    }

    @Override
    protected void reRequest() {

    }
}
