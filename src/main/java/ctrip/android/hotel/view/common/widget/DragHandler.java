package ctrip.android.hotel.view.common.widget;

/**
 * What a DraggableLayout reports while its content is pulled down.
 */
public class DragHandler {

    public interface OnPullStateListener {
        /** The header is pulled distance px of its range px. */
        void onPullDistanceChanged(int range, int distance);

        /** A pull began; dest is the distance that makes it take effect. */
        void onPullStarted(int dest);

        /** The pull crossed the distance that makes it take effect (or went back under it). */
        void onPullEffected(boolean pullEffective, int distance);

        /** The finger let go; pullEffective tells whether the pull reached its distance. */
        void onPullReleased(boolean pullEffective, int distance);
    }

    /** A listener for callers that want some of the events only. */
    public abstract static class OnPullStateListenerAdapter implements OnPullStateListener {

        @Override
        public void onPullDistanceChanged(int range, int distance) {
        }

        @Override
        public void onPullStarted(int dest) {
        }

        @Override
        public void onPullEffected(boolean pullEffective, int distance) {
        }

        @Override
        public void onPullReleased(boolean pullEffective, int distance) {
        }
    }
}
