package app.util;

import android.app.ProgressDialog;
import android.widget.TextView;

import java.util.List;

import org.imaginativeworld.whynotimagecarousel.ImageCarousel;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import c.b.b.q.b_2;
import h.k.b.f_2;
import m.b.a.a_2;
import m.b.a.e_2;

public final class CarouselResponseListener implements b_2 {
    public final ProgressDialog progressDialog;
    public final TextView descriptionView;
    public final List imageList;
    public final ImageCarousel carousel;

    public CarouselResponseListener(final ProgressDialog progressDialog, final TextView descriptionView, final List imageList, final ImageCarousel carousel) {
        this.progressDialog = progressDialog;
        this.descriptionView = descriptionView;
        this.imageList = imageList;
        this.carousel = carousel;
    }

    @Override public void a(final Object o) {
        final String s = (String)o;
        // The dialog is dismissed before parsing, so it closes even for an empty or malformed
        // body.
        this.progressDialog.dismiss();
        try {
            // An empty body is skipped silently and the carousel stays unchanged.
            if (s.length() > 0) {
                final JSONObject jsonObject = new JSONObject(s);
                // If this key is missing, control jumps to the outer catch before any image is
                // added.
                final String string = jsonObject.getString("discription");
                this.descriptionView.setText(string);
                final JSONArray jsonArray = jsonObject.getJSONArray("image");
                // imageList is only appended to and never cleared, so a repeat response adds to
                // the images already in it.
                for (int i = 0; i < jsonArray.length(); ++i) {
                    // Each item has its own try, so one bad entry is dropped and the rest still
                    // load.
                    try {
                        final JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                        // Both keys must be present or the item is dropped by the catch.
                        // image_name is never used, and every caption is "".
                        jsonObject2.getString("image");
                        jsonObject2.getString("image_name");
                        this.imageList.add(new e_2(jsonObject2.getString("image"), ""));
                    }
                    catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
                final ImageCarousel carousel = this.carousel;
                final List list = this.imageList;
                if (list != null) {
                    final a_2 v = carousel.v;
                    if (v != null) {
                        v.g(list);
                        carousel.L = list;
                        carousel.M = list.size();
                        carousel.n();
                    }
                    final ImageCarousel carousel2 = this.carousel;
                    carousel2.t0 = true;
                    carousel2.l();
                    return;
                }
                // a null image list is rejected
                f_2.e("data");
                throw null;
            }
        }
        catch (JSONException ex2) {
            ex2.printStackTrace();
        }
    }
}
