package QN;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * The camera preview that the push draws into.
 */
public class CameraPreviewFrameView extends GLSurfaceView {
    /**
     * The two-argument constructor lets layout XML inflate this view.
     */
    public CameraPreviewFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
