package app.invite;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.l2_2;
import androidx.appcompat.widget.o1_2;

import com.google.android.gms.internal.ads.c20;
import com.google.android.gms.internal.ads.i01;
import com.google.android.gms.internal.ads.jp1;
import com.google.android.gms.internal.ads.r80;
import com.google.android.gms.internal.ads.w90;
import com.google.android.gms.internal.ads.wv;
import com.google.android.gms.internal.ads.x8;
import com.google.android.gms.internal.ads.y61;
import com.google.android.gms.internal.ads.y8;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import binding.EditorCardBinding;
import ob.invite.card.invitationengagement.Activities.EngagementCard_EditorCardPage;

/**
 * One class serves many callback interfaces. The constructor picks kind, and each method casts
 * target to the type its branch expects, so calling a method on an instance built for another kind
 * throws ClassCastException.
 */
public final class StickerPickCallback implements o1_2, l2_2, j.m_2, b0.m_2, i0.f_2, g3.a_2, s2.x_2, s2.a_2, s2.f0_2, u3.c_2, x8, y61, j4.c_2, y4.a_2, f5.a_2, d.c_2 {
    public final Object target;
    // Selects which of the combined behaviours this instance provides.
    public int kind;

    /**
     * The caller must pair kind with a target of the type that kind's branches cast to.
     */
    public StickerPickCallback(int key, Object value) {
        this.kind = key;
        this.target = value;
    }

    /**
     * A null view is rejected before it is wrapped, so target is never built around null.
     */
    public StickerPickCallback(TextView value) {
        this.kind = 9;
        if (value == null) {
            throw new NullPointerException("textView cannot be null");
        }
        this.target = new t0.i_2(value);
    }

    public StickerPickCallback(MaterialButtonToggleGroup value) {
        this(27, value);
    }

    /**
     * Reads are big-endian and stop at value bytes. value must lie between 0 and key.length, or
     * limit throws IllegalArgumentException.
     */
    public StickerPickCallback(int value, byte[] key) {
        this.kind = 18;
        this.target = (ByteBuffer) ByteBuffer.wrap(key).order(ByteOrder.BIG_ENDIAN).limit(value);
    }

    public StickerPickCallback(ContentInfo value) {
        this.kind = 7;
        // getClass() throws NullPointerException for a null argument before it is stored.
        value.getClass();
        this.target = (ContentInfo) value;
    }

    /**
     * The argument is ignored. target is built from this instance.
     */
    public StickerPickCallback(Object value) {
        this.kind = 15;
        this.target = new q2.f_2(this);
    }

    /**
     * Kinds 10, 19 and 20 get their own containers. Every other kind gets a default-capacity
     * ArrayDeque.
     */
    public StickerPickCallback(int key) {
        this.kind = key;
        switch (key) {
            case 10:
                this.target = new HashMap();
                break;
            case 19:
                this.target = new ArrayDeque(0);
                break;
            case 20:
                this.target = new ArrayList();
                break;
            default:
                this.target = new ArrayDeque();
                break;
        }
    }

    /**
     * Returns -1 when fewer than two bytes remain past offset. With a limit of 10, offset 8 reads
     * bytes 8 and 9, while offset 9 returns -1. A stored short of -1 looks the same to the caller.
     * The absolute read leaves the position unchanged.
     */
    public final short readShortAt(int offset) {
        return ((ByteBuffer) this.target).remaining() - offset >= 2 ? ((ByteBuffer) this.target).getShort(offset) : (short) -1;
    }

    /**
     * Accepts only "data:image...;base64,<payload>". For "data:image/png;base64,AAAA" the header
     * is "data:image/png;base64". A bad prefix, a missing comma or a non-base64 header throws
     * IllegalArgumentException, and so does a malformed payload in Base64.decode.
     */
    public static ByteArrayInputStream decodeDataUrl(String dataUrl) {
        if (!dataUrl.startsWith("data:image")) {
            throw new IllegalArgumentException("Not a valid image data URL.");
        }
        int separatorIndex = dataUrl.indexOf(',');
        if (separatorIndex == -1) {
            throw new IllegalArgumentException("Missing comma in data URL.");
        }
        String header = dataUrl.substring(0, separatorIndex);
        if (!header.endsWith(";base64")) {
            throw new IllegalArgumentException("Not a base64 image data URL.");
        }
        byte[] imageBytes = Base64.decode(dataUrl.substring(separatorIndex + 1), Base64.DEFAULT);
        ByteArrayInputStream imageStream = new ByteArrayInputStream(imageBytes);
        return imageStream;
    }


    @Override
    public final ClipData a() {
        ContentInfo contentInfo = (ContentInfo) this.target;
        ClipData clipData = contentInfo.getClip();
        return clipData;
    }

    @Override
    public final void a0(g4.b_2 listener) {
        i4.h_2 gmsClient = (i4.h_2) this.target;
        gmsClient.a0(listener);
    }

    /**
     * Both this method and s lock the listener, so their l1 calls never interleave.
     */
    @Override
    public final void b(Object result) {
        w90 listener = (w90) this.target;
        a4.k_2 appOpenAd = (a4.k_2) result;
        synchronized (listener) {
            listener.l1(new c20(11, appOpenAd));
        }
    }

    @Override
    public final void c(j.o_2 menu) {
        // Kind 3 forwards to the menu view's callback when one is set. Every other kind treats
        // target as a Toolbar.
        switch (this.kind) {
            case 3: {
                j.m_2 callback = ((ActionMenuView) this.target).F;
                if (callback != null) {
                    callback.c(menu);
                    return;
                }
                return;
            }
            default: {
                Toolbar toolbar = (Toolbar) this.target;
                androidx.appcompat.widget.o_2 presenter = toolbar.k.D;
                // Listeners are notified only when there is no presenter or f() returns false.
                if (presenter == null || !presenter.f()) {
                    // The copy-on-write list iterates a snapshot, so listeners added or removed
                    // during the loop cause no ConcurrentModificationException.
                    Iterator<w0.g0_2> iterator = ((CopyOnWriteArrayList) toolbar.Q.m).iterator();
                    while (iterator.hasNext()) {
                        w0.g0_2 listener = iterator.next();
                        listener.a.s();
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void d(j.o_2 menu, MenuItem item) {
        j.i_2 context = (j.i_2) this.target;
        // m posts its runnable with the menu as token, so this cancels only that menu's pending
        // work.
        context.q.removeCallbacksAndMessages(menu);
    }

    @Override
    public final boolean e(String stickerPath) {
        // Starts a new thread on every call and returns true at once, before that thread finishes.
        new r2.a_2(2, stickerPath).start();
        return true;
    }

    @Override
    public final void f(Object result) {
        d.b_2 resultData = (d.b_2) result;
        // Any k other than -1 returns silently, with no toast.
        if (resultData.k != -1) {
            return;
        }
        try {
            Intent resultIntent = resultData.l;
            if (resultIntent == null) {
                Toast.makeText((EngagementCard_EditorCardPage) this.target,
                        "This photo is not valid, Try another", 0).show();
                return;
            }

            Uri imageUri = resultIntent.getData();

            String imagePath = null;
            try {
                Context context =
                        ((EngagementCard_EditorCardPage) this.target).getApplicationContext();
                EditorCardBinding b = EngagementCard_EditorCardPage.binding;
                // Resolves a file path through the DATA column. A null cursor falls back to the
                // URI's own path.
                Cursor cursor = context.getContentResolver().query(imageUri, null, null, null, null);
                if (cursor == null) {
                    imagePath = imageUri.getPath();
                } else {
                    cursor.moveToFirst();
                    int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    imagePath = cursor.getString(idx);
                    cursor.close();
                }
            } catch (Exception e) {
                Context context =
                        ((EngagementCard_EditorCardPage) this.target).getApplicationContext();
                EditorCardBinding b = EngagementCard_EditorCardPage.binding;
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = context.getContentResolver().query(imageUri, proj, null, null,
                        null);
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                imagePath = cursor.getString(columnIndex);
                cursor.close();
            }

            // A null path, or a file BitmapFactory cannot decode, falls through to the toast.
            if (imagePath != null) {
                AppState.tmpBitmap = BitmapFactory.decodeFile(imagePath);
                if (AppState.tmpBitmap != null) {
                    File imageFile = new File(imagePath);
                    AppState.tmpBitmap =
                            com.bumptech.glide.d_2.a(imageFile, AppState.tmpBitmap);

                    // Resize the image
                    int targetWidth = AppState.tmpBitmap.getWidth() / 2;
                    // Halves each side with integer division, so 1000x800 becomes 500x400. A
                    // 1-pixel side becomes 0, createScaledBitmap then throws, and the outer catch
                    // shows the toast.
                    int targetHeight = AppState.tmpBitmap.getHeight() / 2;

                    AppState.tmpBitmap = Bitmap.createScaledBitmap(AppState.tmpBitmap,
                            targetWidth, targetHeight, false);

                    EngagementCard_EditorCardPage.binding.emptyPhotoView.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.binding.photoImageView.setVisibility(View.VISIBLE);

                    EngagementCard_EditorCardPage.binding.photoImageView.setImageBitmap(AppState.tmpBitmap);
                    EngagementCard_EditorCardPage.binding.photoOptionsView.setVisibility(View.VISIBLE);
                    SharedPreferences appPreferences =
                            ((EngagementCard_EditorCardPage) this.target).getPreferences(
                                    Context.MODE_PRIVATE);
                    // getPreferences is private to this activity. The flag is false until the
                    // first successful pick stores true with a synchronous commit.
                    boolean isFirstTime = appPreferences.getBoolean("RanBefore", false);

                    if (!isFirstTime) {
                        SharedPreferences.Editor preferencesEditor = appPreferences.edit();
                        preferencesEditor.putBoolean("RanBefore", true);
                        preferencesEditor.commit();
                    }

                    // Uses the value read before the write, so the tutorial runs on that first
                    // pick and never again.
                    if (!isFirstTime) {
                        i7.a_2 tutorialHelper =
                                new i7.a_2((EngagementCard_EditorCardPage) this.target);
                        ArrayList<j7.a_2> tutorialItems = new ArrayList<>();
                        tutorialItems.add(new j7.a_2(EngagementCard_EditorCardPage.binding.photoOptionsView,
                                new jp1(27.0f)));
                        tutorialHelper.a(tutorialItems);
                    }
                    return;
                }
            }
            Toast.makeText((EngagementCard_EditorCardPage) this.target,
                    "This photo is not valid, Try another", 0).show();
        } catch (Exception ex) {
            Toast.makeText((EngagementCard_EditorCardPage) this.target,
                    "This photo is not valid, Try another", 0).show();
            return;
        }
    }


    @Override
    public final com.bumptech.glide.load.data.e_2 g(Uri uri) {
        // Only works when target was built as a ContentResolver.
        return new com.bumptech.glide.load.data.a_2((ContentResolver) this.target, uri, 1);
    }

    @Override
    public final Object h() {
        a0.c_2 source = (a0.c_2) this.target;
        return new o2.m_2((c.a_2) source.b, (h0.b_2) source.c);
    }

    @Override
    public final com.bumptech.glide.load.data.j_2 i(AssetManager assetManager, String assetPath) {
        return new com.bumptech.glide.load.data.j_2(assetManager, assetPath, 1);
    }

    @Override
    public final boolean j(j.o_2 menu, MenuItem item) {
        boolean isShown;
        switch (this.kind) {
            case 3: {
                // Returns true only when a click listener exists and toolbar.Q.N() is true. Every
                // other kind always returns false.
                androidx.appcompat.widget.r_2 clickListener = ((ActionMenuView) target).K;
                if (clickListener != null) {
                    androidx.appcompat.widget.n_2 toolbarListener = (androidx.appcompat.widget.n_2) clickListener;
                    Toolbar toolbar = (Toolbar) toolbarListener.l;
                    if (toolbar.Q.N()) {
                        isShown = true;
                        return isShown;
                    }
                }
                return false;
            }
            default: {
                Toolbar toolbar = (Toolbar) this.target;
                return false;
            }
        }
    }

    @Override
    public final int k(Object item) {
        f0.g_2 entry = (f0.g_2) item;
        int linkResIfLink = entry.c;
        int i = linkResIfLink;
        return i;
    }

    @Override
    public final boolean l(Object item) {
        f0.g_2 entry = (f0.g_2) item;
        boolean isLink = entry.d;
        return isLink;
    }

    @Override
    public final void m(j.o_2 menu, j.q item) {
        j.i_2 adapter = (j.i_2) this.target;
        Handler handler = adapter.q;
        // A null token clears every pending callback and message on this handler, not just this
        // menu's.
        handler.removeCallbacksAndMessages(null);
        List<j.h_2> menuItems = adapter.s;
        int index = -1;
        for (int i = 0; i < menuItems.size(); ++i) {
            if (menu == menuItems.get(i).b) {
                index = i;
                break;
            }
        }
        // A menu not in the list stops here, after the handler has already been cleared.
        if (index == -1) {
            return;
        }
        int nextIndex = index + 1;
        // The last entry has no successor, so null is passed on.
        j.h_2 nextMenuItem = nextIndex < menuItems.size() ? menuItems.get(nextIndex) : null;
        j.g_2 hideRunnable = new j.g_2(this, nextMenuItem, item, menu, 0);
        // Runs 200 ms later, with the menu as token so d can cancel it.
        long uptime = SystemClock.uptimeMillis() + 200;
        handler.postAtTime(hideRunnable, menu,uptime);
    }

    @Override
    public final int n() {
        ContentInfo contentInfo = (ContentInfo) this.target;
        return contentInfo.getFlags();
    }

    @Override
    public final ContentInfo o() {
        return (ContentInfo) target;
    }

    @Override
    public final int p() {
        ContentInfo contentInfo = (ContentInfo) this.target;
        return contentInfo.getSource();
    }

    @Override
    public final void q(y8 request) {
        wv rewardedController = (wv) this.target;
        rewardedController.c(request);
    }

    @Override
    public final void s(Throwable error) {
        w90 listener = (w90) this.target;
        String errorMessage = error.getMessage();
        synchronized (listener) {
            listener.l1(new r80(1, errorMessage));
        }
    }

    /**
     * The first entry whose class is assignable from cls wins, so list order sets priority.
     * Returns null when nothing matches.
     */
    public final synchronized m2.q findFactoryForClass(Class cls) {
        for (a3.d_2 entry : (List<a3.d_2>) this.target) {
            if (entry.a.isAssignableFrom(cls)) {
                return entry.b;
            }
        }
        return null;
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 7:
                return "ContentInfoCompat{" + ((ContentInfo) this.target) + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public final Object u(y4.m_2 task) {
        s4.i_2 client = (s4.i_2) this.target;
        // The stored exception is read under task.a, and only when task.b() and task.d are both
        // false.
        if (!task.b() && !task.d) {
            Exception exception;
            synchronized (task.a) {
                exception = task.f;
            }
            if (exception instanceof h4.d_2) {
                int statusCode = ((h4.d_2) exception).k.k;
                // 17 and 43001 to 43003 swap in client.b.a(). 43000 and 15 become failed tasks
                // with fixed messages. Any other code or exception type returns the original task.
                switch (statusCode) {
                    case 17:
                    case 43001:
                    case 43002:
                    case 43003:
                        task = client.b.a();
                        break;
                    case 43000:
                        task = i01.n(new Exception("Failed to get app set ID due to an internal error. Please try again later."));
                        break;
                    case 15:
                        task = i01.n(new Exception("The operation to get app set ID timed out. Please try again later."));
                        break;
                }
            }
        }
        return task;
    }

    @Override
    public final s2.w_2 x(s2.b0_2 registry) {
        s2.w_2 b;
        // Kinds 13 and 16 build their own loaders. Every other kind wraps this instance.
        switch (this.kind) {
            case 13: {
                b = new s2.b_2((AssetManager) this.target, this);
                break;
            }
            case 16: {
                // The registry must already hold a Uri-to-InputStream loader.
                b = new s2.l_2((Resources) this.target, registry.b(Uri.class, InputStream.class));
                break;
            }
            default: {
                b = new s2.g0_2(this);
                break;
            }
        }
        return b;
    }
}
