package app.invite;

import android.view.View;
import android.view.ViewGroup;

import java.util.WeakHashMap;

public final class AnimationCallback extends o4.a_2 {
    /**
     * Its runtime type must match kind, since each case casts it without a check and a mismatch
     * throws ClassCastException.
     */
    public final Object target;
    public final int kind;


    public AnimationCallback(int kind, Object obj) {
        super();
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void a() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                v_2 wrapper = (v_2) target;
                l0_2 delegate = wrapper.l;
                delegate.F.setAlpha(1.0f);
                delegate.I.d(null);
                delegate.I = null;
                return;
            }
            case 1: {
                l0_2 delegate = (l0_2) target;
                delegate.F.setAlpha(1.0f);
                delegate.I.d(null);
                delegate.I = null;
                return;
            }
            default: {
                a0_2 wrapper = (a0_2) target;
                l0_2 delegate = wrapper.l;
                // 8 is View.GONE.
                delegate.F.setVisibility(8);
                // When G is set, dismissing it replaces the i0.f0_2.c call on F's parent.
                if (delegate.G != null) {
                    delegate.G.dismiss();
                } else if (delegate.F.getParent() instanceof View) {
                    View view = (View) delegate.F.getParent();
                    WeakHashMap weakHashMap = i0.s0_2.a;
                    i0.f0_2.c(view);
                }
                delegate.F.e();

                delegate.I.d(null);
                delegate.I = null;
                ViewGroup viewGroup = delegate.K;
                WeakHashMap weakHashMap2 = i0.s0_2.a;
                i0.f0_2.c(viewGroup);
                return;
            }
        }
    }


    @Override
    public final void c() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                v_2 wrapper = (v_2) target;
                // 0 is View.VISIBLE.
                wrapper.l.F.setVisibility(0);
                return;
            case 1: {
                l0_2 delegate = (l0_2) target;
                delegate.F.setVisibility(0);
                if (delegate.F.getParent() instanceof View) {
                    View view = (View) delegate.F.getParent();
                    WeakHashMap weakHashMap = i0.s0_2.a;
                    i0.f0_2.c(view);
                }
            }
        }
    }
}
