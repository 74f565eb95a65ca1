package com.galrirex.tiantiancaiqiu.base;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.galrirex.tiantiancaiqiu.testing.HeapPoolFactory;

/**
 * Robolectric picks "Test" + the manifest's Application class name from the same package when it
 * exists (here: TestAppContext for AppContext). The app's own onCreate runs, then Fresco is set up
 * again with Java-heap byte buffers.
 */
public class TestAppContext extends AppContext {
  @Override
  public void onCreate() {
    super.onCreate();
    Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setPoolFactory(new HeapPoolFactory()).build());
  }
}
