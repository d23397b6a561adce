/*
 * Tests the collage widgets under native graphics, so bitmaps decode and draw into real pixels.
 * CollageMakerLayout holds a background and movable items. FrameMakerLayout holds a photo under a
 * frame with a transparent window. Items are CollageImageView or CollageTextView, each with tool
 * buttons. Helpers build solid bitmaps, write a temporary PNG, lay views out at exact sizes and
 * send multi-pointer touches. Loading from paths finishes later, so results are awaited with
 * waitFor.
 */
package com.mirolin.collage.widgets;

import static android.graphics.Color.*;
import static android.view.MotionEvent.*;
import static android.view.View.*;
import static org.junit.Assert.*;
import static testing.MainLooper.waitFor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendalio.typography.TypographyItem;
import com.mirolin.collage.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();

    private static Bitmap solid(int w, int h, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private String png(Bitmap bitmap) throws Exception {
        // The name is always p.png, and TemporaryFolder.newFile fails when the file already
        // exists, so each test can call png only once.
        File file = tmp.newFile("p.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static void layout(View view, int w, int h) {
        view.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
    }

    // Sends an event with one pointer per (x, y) pair, in the view's own coordinates.
    private static void touch(View view, int action, float... xy) {
        // An odd count of coordinates drops the last value. Pointer ids follow the order of the
        // pairs, starting at 0.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down time, event time and the meta, button, device, edge, source and flag fields are all
        // zero, with x and y precision 1.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static Bitmap shown(ImageView view) {
        // Returns null when no drawable is set. Any drawable other than a BitmapDrawable would
        // fail the cast.
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static int tools(View item, int id) {
        return item.findViewById(id).getVisibility();
    }

    @Test
    public void collageMakerBackgrounds() throws Exception {
        CollageMakerLayout maker = new CollageMakerLayout(context);
        layout(maker, 300, 200);
        ImageView background = (ImageView) maker.findViewById(R.id.collageBackground);
        maker.changeCollageBackground("file:///android_asset/frames/" + context.getAssets().list("frames")[0]);
        waitFor(() -> shown(background) != null);

        maker.changeColorBackground(BLUE);
        // A color background clears the image drawable and sets a ColorDrawable of that color
        // behind it.
        assertNull(shown(background));
        assertEquals(BLUE, ((ColorDrawable) background.getBackground()).getColor());

        maker.changeCollageBackground(png(solid(40, 40, RED)));
        waitFor(() -> shown(background) != null);
        Bitmap loaded = shown(background);
        // The 40 by 40 file is loaded at the layout's size of 300 by 200, not at its own size.
        assertEquals(300, loaded.getWidth());
        assertEquals(200, loaded.getHeight());
    }

    @Test
    public void collageMakerItemsToolsResultDestroy() {
        CollageMakerLayout maker = new CollageMakerLayout(context);
        maker.changeColorBackground(WHITE);
        Bitmap red = solid(50, 50, RED);
        CollageImageView image = new CollageImageView(context);
        image.setImageBitmap(red);
        maker.addCollage(image);
        TypographyItem item = new TypographyItem();
        item.text = "Hi";
        item.size = 20;
        View text = (View) maker.addTextCollage(item);
        // Items added before layout are centered once layout runs, so each left edge equals half
        // the free width.
        layout(maker, 300, 300);
        for (View v : new View[]{image, text}) {
            assertEquals((300 - v.getWidth()) / 2, v.getLeft());
            assertEquals((300 - v.getHeight()) / 2, v.getTop());
            ((ICollageView) v).setToolsVisible(true);
        }
        assertEquals(82, image.getWidth());

        // A touch on the maker at (2, 2) misses both centered items and hides the tools of each.
        touch(maker, ACTION_DOWN, 2, 2);
        assertEquals(INVISIBLE, tools(image, R.id.btnRemove));
        assertEquals(INVISIBLE, tools(text, R.id.btnLock));

        image.setToolsVisible(true);
        // With tools shown again, the result bitmap still omits them, while the canvas center
        // shows the red image.
        Bitmap result = maker.getResultBitmap();
        assertEquals(RED, result.getPixel(128, 128));
        // where the image item's remove button was
        assertEquals(WHITE, result.getPixel(image.getLeft() + 2, image.getTop() + 2));

        // destroy leaves only the background child and recycles the bitmap the image item held.
        maker.destroy();
        assertEquals(1, maker.getChildCount());
        assertTrue(red.isRecycled());
    }

    @Test
    public void itemsMoveScaleAndTools() {
        CollageMakerLayout maker = new CollageMakerLayout(context);
        CollageImageView a = new CollageImageView(context);
        a.setImageBitmap(solid(50, 50, RED));
        CollageImageView b = new CollageImageView(context);
        maker.addCollage(a);
        maker.addCollage(b);
        layout(maker, 300, 300);
        b.setToolsVisible(true);

        // Touching item a shows its tools and hides b's, which were shown before.
        touch(a, ACTION_DOWN, 41, 41);
        assertEquals(VISIBLE, tools(a, R.id.btnDone));
        assertEquals(INVISIBLE, tools(b, R.id.btnDone));
        touch(a, ACTION_MOVE, 51, 61);
        // Moving the single pointer from (41, 41) to (51, 61) translates the item by (10, 20).
        assertEquals(10, a.getTranslationX(), 0);
        assertEquals(20, a.getTranslationY(), 0);
        // A second pointer goes down at index 1. The pointers start 20 apart (31 and 51) and move
        // to 40 apart (21 and 61), so the item scales by 40 / 20 = 2. Its tool buttons scale by
        // the inverse, 0.5.
        touch(a, ACTION_POINTER_DOWN | 1 << ACTION_POINTER_INDEX_SHIFT, 31, 41, 51, 41);
        touch(a, ACTION_MOVE, 21, 41, 61, 41);
        assertEquals(2, a.getScaleX(), 1e-4);
        assertEquals(0.5f, a.findViewById(R.id.btnEdit).getScaleY(), 1e-4);

        // Lock then done hides the tools. A locked item ignores dragging but still shows its tools
        // when touched. After unlocking, a drag of 50 raises the translation from 10 to 60.
        a.findViewById(R.id.btnLock).performClick();
        a.findViewById(R.id.btnDone).performClick();
        assertEquals(INVISIBLE, tools(a, R.id.btnLock));
        touch(a, ACTION_DOWN, 41, 41);
        touch(a, ACTION_MOVE, 91, 91);
        assertEquals(10, a.getTranslationX(), 0);
        assertEquals(VISIBLE, tools(a, R.id.btnLock));
        a.findViewById(R.id.btnLock).performClick();
        touch(a, ACTION_DOWN, 41, 41);
        touch(a, ACTION_MOVE, 91, 41);
        assertEquals(60, a.getTranslationX(), 0);

        ICollageView[] edited = new ICollageView[1];
        a.setOnEditClickedListener(v -> edited[0] = v);
        a.findViewById(R.id.btnEdit).performClick();
        assertSame(a, edited[0]);
        // With the edit button turned off, it stays hidden when the tools are shown again, while
        // the remove button still appears.
        a.setEditButtonVisible(false);
        a.setToolsVisible(true);
        assertEquals(INVISIBLE, tools(a, R.id.btnEdit));
        assertEquals(VISIBLE, tools(a, R.id.btnRemove));

        a.findViewById(R.id.btnRemove).performClick();
        // The remove button detaches the item from its parent.
        assertNull(a.getParent());
    }

    @Test
    public void textItemShowsTypography() {
        TypographyItem item = new TypographyItem();
        item.text = "Hello";
        item.color = MAGENTA;
        item.size = 33;
        item.typeface = Typeface.MONOSPACE;
        CollageTextView view = new CollageTextView(context);
        view.setText(item);
        TextView text = (TextView) view.findViewById(R.id.txtCollage);
        assertEquals("Hello", text.getText().toString());
        assertEquals(MAGENTA, text.getCurrentTextColor());
        assertSame(Typeface.MONOSPACE, text.getTypeface());
        // The size is applied in pixels, so 33 stays 33.
        assertEquals(33, text.getTextSize(), 0);
    }

    private FrameMakerLayout fitted(int w, int h, Bitmap frame) {
        FrameMakerLayout maker = new FrameMakerLayout(context);
        // The layout is measured before setFrame, so the frame is fitted to the measured size.
        layout(maker, w, h);
        maker.setFrame(frame);
        return maker;
    }

    @Test
    public void frameMaker() throws Exception {
        Bitmap frame = solid(100, 50, BLUE);
        // Clears an 80 by 30 window inside a 10-pixel blue border.
        for (int x = 10; x < 90; x++) {
            for (int y = 10; y < 40; y++) {
                frame.setPixel(x, y, TRANSPARENT);
            }
        }
        FrameMakerLayout maker = fitted(200, 300, frame);
        assertEquals(200, maker.getLayoutParams().width);
        // The 100 by 50 frame keeps its aspect ratio in the 200 by 300 area: width 200 gives
        // height 100.
        assertEquals(100, maker.getLayoutParams().height);

        Bitmap red = solid(40, 40, RED);
        maker.setImageBitmap(red);
        Bitmap copy = maker.getPhoto();
        // getPhoto returns a copy with the same pixels, not the bitmap that was passed in.
        assertNotSame(red, copy);
        assertTrue(red.sameAs(copy));

        maker.setMaxDecodedPhotoSize(20);
        String photo = png(solid(80, 40, GREEN));
        maker.setImageBitmap(photo);
        // With a maximum decoded size of 20, the 80 by 40 file loads 20 pixels wide.
        waitFor(() -> maker.getPhoto().getWidth() == 20);
        // the loaded photo is recycled when replaced, and loading its path again still draws
        maker.setImageBitmap(solid(10, 10, RED));
        maker.setImageBitmap(photo);
        waitFor(() -> maker.getPhoto().getWidth() == 20);
        // The photo view, child 0, takes the fitted frame size.
        assertEquals(200, maker.getChildAt(0).getLayoutParams().width);
        assertEquals(100, maker.getChildAt(0).getLayoutParams().height);
        CollageImageView item = new CollageImageView(context);
        item.setImageBitmap(solid(10, 10, RED));
        maker.addCollage(item);
        layout(maker, 200, 100);
        Bitmap result = maker.getResultBitmap();
        // (2, 2) falls on the frame border, (30, 30) in the window over the photo, and (100, 50),
        // the center, on the red item.
        assertEquals(BLUE, result.getPixel(2, 2));
        assertEquals(GREEN, result.getPixel(30, 30));
        assertEquals(RED, result.getPixel(100, 50));
        // a touch beside the moved photo reaches the layout itself
        item.setToolsVisible(true);
        maker.getChildAt(0).setTranslationX(100);
        // With the photo moved 100 pixels right, (2, 2) misses it, so the layout takes the touch
        // and hides the item's tools.
        touch(maker, ACTION_DOWN, 2, 2);
        assertEquals(INVISIBLE, tools(item, R.id.btnDone));

        Field field = FrameMakerLayout.class.getDeclaredField("matrix");
        field.setAccessible(true);
        ((Matrix) field.get(maker)).setScale(2, 3);
        FrameMakerLayout restored = new FrameMakerLayout(context);
        restored.onRestoreInstanceState(maker.onSaveInstanceState());
        assertEquals(field.get(maker), field.get(restored));

        // Background changes do not apply to a frame maker and throw.
        assertThrows(UnsupportedOperationException.class, () -> maker.changeColorBackground(RED));
        assertThrows(UnsupportedOperationException.class, () -> maker.changeCollageBackground("x"));

        RuntimeEnvironment.setQualifiers("land");
        FrameMakerLayout land = fitted(300, 200, solid(50, 100, BLUE));
        // The 50 by 100 frame in the 300 by 200 area fits by height: 200 high gives 100 wide.
        assertEquals(100, land.getLayoutParams().width);
        assertEquals(200, land.getLayoutParams().height);
    }
}
