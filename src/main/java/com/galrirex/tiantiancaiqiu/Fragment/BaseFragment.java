/*
 * Shared base for the tab fragments. It fetches the current user's profile and runs the avatar
 * change: handleSelectPicture opens the camera or gallery, onActivityResult decodes the image that
 * comes back, and cropHead squares and shrinks it. The picture is uploaded as Base64 JPEG only
 * after setIs_auto_up_heard(true) has been called. A successful upload ends in updateImage, which
 * subclasses extend. Network callbacks check isAdded before using the fragment's activity or
 * callback.
 */
package com.galrirex.tiantiancaiqiu.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.View;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.BaseInterface.BaseFragmentInterface;
import com.galrirex.tiantiancaiqiu.bean.UserAllBean;
import com.galrirex.tiantiancaiqiu.http.DataTaskListener;
import com.galrirex.tiantiancaiqiu.http.HttpAsyncTask;
import com.galrirex.tiantiancaiqiu.http.HttpTaskError;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.TipsToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * Base of the tab fragments: user info loading and the avatar flow (camera or gallery, square
 * crop, upload). Results come back through this fragment's onActivityResult.
 */
public abstract class BaseFragment extends Fragment implements BaseFragmentInterface, View.OnClickListener {
    /**
     * Request codes that route results back into onActivityResult; results carrying any other code
     * are ignored there.
     */
    private static final int REQUEST_CAMERA = 3001;
    private static final int REQUEST_GALLERY = 3002;
    /** Side of the uploaded avatar in px. */
    private static final int HEAD_SIZE = 200;

    /**
     * Null until the first successful getUserInfo; left as it was if parsing the response throws.
     */
    protected UserAllBean.UserBean userBean;
    /**
     * False by default, so a picked picture is cropped but not uploaded unless a subclass turns
     * this on.
     */
    private boolean is_auto_up_heard;

    public interface UserInfoBean {
        void setData(UserAllBean.UserBean userBean);
    }

    /**
     * Loads the user's info; userBean is assigned (and saved to PsPre) before cb runs.
     */
    protected void getUserInfo(final UserInfoBean cb) {
        JSONObject obj = new JSONObject();
        try {
            // A failed put only logs, and the request is still sent.
            obj.put("user_id", PsPre.getString("LogInId"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpAsyncTask task = new HttpAsyncTask(getActivity(), "http://api.example/app/user/getMyInfo");
        task.initPOST(obj, new DataTaskListener() {
            @Override
            public void success(String data, String msg) {
                try {
                    UserAllBean userAllBean = new ObjectMapper().readValue(data, UserAllBean.class);
                    userBean = userAllBean.getData();
                    PsPre.SaveUserBean(userBean, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // cb runs even when parsing failed, receiving whatever userBean held before;
                // isAdded keeps it from firing once the fragment is detached.
                if (cb != null && isAdded()) {
                    cb.setData(userBean);
                }
            }

            @Override
            public void fail(HttpTaskError e) {
                if (isAdded()) {
                    TipsToast.showTips(getActivity(), e.getMessage());
                }
            }
        });
    }

    /** Tab fragments that handle clicks override this; UserFragment binds its own listeners. */
    @Override
    public void onClick(View v) {
    }

    protected void setIs_auto_up_heard(boolean is_auto_up_heard) {
        this.is_auto_up_heard = is_auto_up_heard;
    }

    /**
     * Lets the user take a photo or pick one from the gallery.
     */
    protected void handleSelectPicture() {
        new AlertDialog.Builder(getActivity())
                .setTitle("选择头像")
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent;
                        if (which == 0) {
                            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        } else {
                            intent = new Intent(Intent.ACTION_PICK);
                            intent.setType("image/*");
                        }
                        // startActivityForResult throws when no app handles the intent, and that
                        // case becomes a tip instead of a crash.
                        try {
                            startActivityForResult(intent, which == 0 ? REQUEST_CAMERA : REQUEST_GALLERY);
                        } catch (Exception e) {
                            TipsToast.showTips(getActivity(), which == 0 ? "无法打开相机" : "无法打开相册");
                        }
                    }
                }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a null result or a foreign request code returns silently, without a
        // tip.
        if (resultCode != Activity.RESULT_OK || data == null
                || (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY)) {
            return;
        }
        Bitmap picked = null;
        try {
            if (requestCode == REQUEST_CAMERA) {
                // The capture intent sets no output URI, so the picture comes back only as the
                // thumbnail bitmap in the "data" extra.
                picked = data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
            } else if (data.getData() != null) {
                // A gallery pick is opened through the content resolver and decoded at full size;
                // decodeStream returns null for data that is not an image, which leads to the
                // failure tip below.
                InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
                picked = BitmapFactory.decodeStream(in);
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (picked == null) {
            TipsToast.showTips(getActivity(), "获取图片失败");
            return;
        }
        Bitmap head = cropHead(picked);
        if (is_auto_up_heard) {
            uploadHead(head);
        }
    }

    /** Centre square of the picture, scaled to HEAD_SIZE. */
    private Bitmap cropHead(Bitmap src) {
        // Example: a 640x480 picture gives side 480, x offset (640-480)/2 = 80 and y offset 0, so
        // the middle 480x480 square is cut out and then scaled with filtering to 200x200.
        int side = Math.min(src.getWidth(), src.getHeight());
        Bitmap square = Bitmap.createBitmap(src, (src.getWidth() - side) / 2, (src.getHeight() - side) / 2, side, side);
        return Bitmap.createScaledBitmap(square, HEAD_SIZE, HEAD_SIZE, true);
    }

    private void uploadHead(final Bitmap head) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The JPEG bytes at quality 90 are Base64-encoded with NO_WRAP, so the JSON string value
        // contains no line breaks.
        head.compress(Bitmap.CompressFormat.JPEG, 90, out);
        JSONObject obj = new JSONObject();
        try {
            obj.put("user_id", PsPre.getString("LogInId"));
            obj.put("image", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpAsyncTask task = new HttpAsyncTask(getActivity(), "http://api.example/app/user/uploadAvatar");
        // On success, optString yields an empty string if avatar_url is absent, and the local
        // bitmap is passed along so the subclass can show it without downloading it.
        task.initPOST(false, obj, new DataTaskListener() {
            @Override
            public void success(String data, String msg) {
                try {
                    String url = new JSONObject(data).optString("avatar_url");
                    if (isAdded()) {
                        updateImage(url, head);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(HttpTaskError e) {
                if (isAdded()) {
                    TipsToast.showTips(getActivity(), e.getMessage());
                }
            }
        });
    }

    /**
     * Called after a successful upload; subclasses redraw the avatar after calling this.
     */
    protected void updateImage(String image_url, Bitmap protraitBitmap) {
        // The URL is stored as given, so a reply without avatar_url saves an empty string.
        PsPre.saveString("userimgurl", image_url);
    }
}
