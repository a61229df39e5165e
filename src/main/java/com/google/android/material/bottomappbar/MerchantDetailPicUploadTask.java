package com.google.android.material.bottomappbar;

import androidx.activity.MerchantPictureUploadTask;

import app.api.RequestSender;

import java.util.List;

/**
 * Uploads the detail pictures of a merchant application (or, with detail false, its shop
 * pictures) for customer custId on the request sender's executor; the screen gets
 * "MerchantBusiness.uploadMerchantDetailPics" back. See MerchantPictureUploadTask.upload.
 */
public final class MerchantDetailPicUploadTask implements Runnable {
    public final RequestSender sender;
    public final boolean detail;
    public final int custId;
    public final List pictures;

    public MerchantDetailPicUploadTask(RequestSender sender, boolean detail, int custId, List pictures) {
        this.sender = sender;
        this.detail = detail;
        this.custId = custId;
        this.pictures = pictures;
    }

    @Override
    public void run() {
        MerchantPictureUploadTask.upload(sender, detail ? "URL_uploadMerchantDetailPics" : "URL_uploadMerchantApplyPic",
                "MerchantBusiness.uploadMerchantDetailPics", "CUSTID", custId, pictures,
                (detail ? "merchant_detail_" : "merchant_") + custId + "_%d.jpg");
    }
}
