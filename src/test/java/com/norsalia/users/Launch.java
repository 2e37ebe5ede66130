/*
 * Robolectric entry that opens HomeSearchAct2 with keywords and type taken from system properties.
 * It can type an input into the search field and wait for the hint list, then it renders the
 * window to target/screen.png.
 */
package com.norsalia.users;

import static com.norsalia.users.activitys.ov.HomeSearchAct2Test.await;
import static com.norsalia.users.activitys.ov.HomeSearchAct2Test.launch;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        // type defaults to 0, and a keywords property that is absent gives a null extra.
        View screen = launch(new Intent().putExtra("keywords", System.getProperty("keywords"))
                .putExtra("type", Integer.getInteger("type", 0))).getWindow().getDecorView();
        if (System.getProperty("input") != null) {
            ((TextView) screen.findViewById(R.id.search_et)).setText(System.getProperty("input"));
            // await stops after about 5 s without failing, so the image is written even if the
            // list never shows.
            await(() -> screen.findViewById(R.id.keyword_rv).isShown());
        }
        // The bitmap takes the laid-out size of the decor view, and NATIVE graphics mode makes
        // draw paint real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png");
    }
}
