package com.esri.navigator;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command of the README (not part of the test suite): starts the app under Robolectric,
 * prints what its screen shows and writes a picture of it to target/start-screen.png. With
 * -Dstart.uri=URI it then delivers that link as a VIEW intent and shows the screen after it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

  @Test
  public void start() throws IOException {
    AppLauncher launcher = new AppLauncher();
    show(launcher.launch(), "start-screen");
    String uri = System.getProperty("start.uri");
    // An empty start.uri counts as none.
    if (uri != null && !uri.isEmpty()) {
      show(launcher.view(uri), "link-screen");
    }
  }

  private static void show(Activity activity, String name) throws IOException {
    System.out.println("== " + activity.getClass().getName());
    for (String text : AppLauncher.visibleTexts(activity)) {
      System.out.println("   " + text);
    }
    View root = activity.getWindow().getDecorView();
    // A view that has not been laid out has no size, and createBitmap needs a positive width and
    // height, so no picture is written.
    if (root.getWidth() > 0 && root.getHeight() > 0) {
      Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
      root.draw(new Canvas(bitmap));
      // FileOutputStream does not create the target folder; it has to exist already.
      try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
        // PNG is lossless, so the quality of 100 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("   (picture: target/" + name + ".png)");
    }
  }
}
