package unnamed;

import app.wocheneinkauf.R;

import java.util.Iterator;
import java.util.List;

/**
 * Holds two shapes of captured arguments; kind records which constructor ran, and f dispatches on
 * it.
 */
public final class TransferContent implements ii0 {

    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final boolean arg3;
    public final Object arg4;
    public final Object arg5;
    public final Object arg6;
    public final Object arg7;
    public final byte kind;

    /**
     * Shape for kind 0, which forwards everything to up.f.
     */
    public TransferContent(final th0 arg0, final mt arg1, final ld1 arg2, final boolean arg3, final qa2 arg4, final ip arg5, final kp arg6, final gh arg7, final int changed) {
        this.kind = 0;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.arg6 = arg6;
        this.arg7 = arg7;
    }

    /**
     * Shape for kind 1, the transfer form body.
     */
    public TransferContent(final UiState arg0, final mg1 arg1, final GroceryItem arg2, final boolean arg3, final mg1 arg4, final mg1 arg5, final FollowedList arg6, final mg1 arg7) {
        this.kind = 1;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.arg6 = arg6;
        this.arg7 = arg7;
    }

    @Override
    public final Object f(final Object p1, final Object p2) {
        byte kind = this.kind;
        final js2 unit = js2.a;
        Object arg7 = this.arg7;
        Object arg6 = this.arg6;
        Object arg5 = this.arg5;
        Object arg4 = this.arg4;
        Object arg2 = this.arg2;
        Object arg1 = this.arg1;
        Object arg0 = this.arg0;
        // Any kind other than 0 takes the form branch.
        switch (kind) {
            case 0: {
                final th0 onTransferResult = (th0) arg0;
                final mt title = (mt) arg1;
                final ld1 modifier = (ld1) arg2;
                final qa2 defaultList = (qa2) arg4;
                final ip onPickDate = (ip) arg5;
                final kp onPickTime = (kp) arg6;
                final gh onCancel = (gh) arg7;
                final dj0 $composer = (dj0) p1;
                ((Integer) p2).getClass();
                up.f(onTransferResult, title, modifier, this.arg3, defaultList, onPickDate, onPickTime, onCancel, $composer, ws1.H(49));
                return unit;
            }
            default: {
                final UiState state = (UiState) arg0;
                final mg1 selected = (mg1) arg1;
                final GroceryItem item = (GroceryItem) arg2;
                final mg1 scanned = (mg1) arg4;
                final mg1 target = (mg1) arg5;
                final FollowedList followed = (FollowedList) arg6;
                final mg1 busy = (mg1) arg7;
                final dj0 $composer2 = (dj0) p1;
                final int $default = (Integer) p2;
                // N gets bit 0 of p2 and whether p2's low two bits differ from 2; when it returns
                // false the form is skipped via Q.
                if ($composer2.N($default & 0x1, ($default & 0x3) != 2)) {
                    final fs column = ds.a(new fd(12.0f, new bd((byte) 0)), u22.t, $composer2, 6);
                    final int keyHash = Long.hashCode($composer2.T);
                    final rp1 localMap = $composer2.l();
                    final ld1 modifier2 = yl.S($composer2, id1.a);
                    ku.c.getClass();
                    $composer2.Z();
                    // When S is set, k creates the node; otherwise j0 is called. Every layout
                    // below opens the same way.
                    if ($composer2.S) {
                        $composer2.k(p11.U);
                    } else {
                        $composer2.j0();
                    }
                    // These settings run in the same order for each layout node: column, local
                    // map, key hash, then w, then modifier.
                    jt1.A(aq0.q, $composer2, column);
                    jt1.A(aq0.p, $composer2, localMap);
                    jt1.A(aq0.r, $composer2, keyHash);
                    jt1.w($composer2);
                    jt1.A(aq0.o, $composer2, modifier2);
                    final ql2 current = (ql2) selected.getValue();
                    final boolean success = state.f;
                    // Once state.f is set, every input below is disabled.
                    final boolean enabled = !success;
                    final rz0 options = new rz0(3, 0, 0, 126);
                    final ld1 modifier3 = sb2.c(id1.a, 1.0f);
                    final boolean selectedChanged = $composer2.f(selected);
                    Object m$rememberedValue = $composer2.K();
                    final Object empty = qu.a;
                    // Rebuilt when selected changes or nothing is remembered yet, so the callback
                    // never holds a stale selected.
                    if (selectedChanged || m$rememberedValue == empty) {
                        m$rememberedValue = new s9(selected, (byte) 6);
                        $composer2.g0(m$rememberedValue);
                    }
                    rl.c(current, (ei0) m$rememberedValue, modifier3, enabled, null, g2.h, il.m0(-766321004, new e6(selected, (byte) 2), $composer2), null, false, null, options, null, true, 0, 0, null, null, $composer2, 102236544, 8224432);
                    // The photo row appears only when item.g is non-null; each branch opens its
                    // own keyed group with W.
                    if (item.g != null) {
                        $composer2.W(461913235);
                        final g22 row = f22.a(rv0.b, u22.r, $composer2, 48);
                        final int rowKeyHash = Long.hashCode($composer2.T);
                        final rp1 localMap2 = $composer2.l();
                        final ld1 modifier4 = yl.S($composer2, id1.a);
                        $composer2.Z();
                        if ($composer2.S) {
                            $composer2.k(p11.U);
                        } else {
                            $composer2.j0();
                        }
                        jt1.A(aq0.q, $composer2, row);
                        jt1.A(aq0.p, $composer2, localMap2);
                        jt1.A(aq0.r, $composer2, rowKeyHash);
                        jt1.w($composer2);
                        jt1.A(aq0.o, $composer2, modifier4);
                        final boolean granted = (Boolean) scanned.getValue();
                        final boolean scannedChanged = $composer2.f(scanned);
                        Object m$rememberedValue2 = $composer2.K();
                        if (scannedChanged || m$rememberedValue2 == empty) {
                            m$rememberedValue2 = new s9(scanned, (byte) 7);
                            $composer2.g0(m$rememberedValue2);
                        }
                        il.f(granted, (ei0) m$rememberedValue2, null, enabled, null, $composer2, 0, 52);
                        cm2.b(it1.z(R.string.photo_remember, $composer2), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, $composer2, 0, 0, 262142);
                        $composer2.p(true);
                        // Whether the hint is shown depends on arg3, fixed at construction.
                        if (this.arg3) {
                            $composer2.W(153457754);
                            cm2.b(it1.z(R.string.transfer_photo_hint, $composer2), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, ((rq2) $composer2.j(tq2.a)).l, $composer2, 0, 0, 131070);
                        } else {
                            $composer2.W(462313414);
                        }
                        // Closes the hint group; the next call closes the photo group. The row
                        // node was already closed with p(true).
                        $composer2.p(false);
                        $composer2.p(false);
                    } else {
                        $composer2.W(462331270);
                        $composer2.p(false);
                    }
                    final fs column2 = ds.a(rv0.d, u22.t, $composer2, 0);
                    final int columnKeyHash = Long.hashCode($composer2.T);
                    final rp1 localMap3 = $composer2.l();
                    final ld1 modifier5 = yl.S($composer2, id1.a);
                    $composer2.Z();
                    if ($composer2.S) {
                        $composer2.k(p11.U);
                    } else {
                        $composer2.j0();
                    }
                    jt1.A(aq0.q, $composer2, column2);
                    jt1.A(aq0.p, $composer2, localMap3);
                    jt1.A(aq0.r, $composer2, columnKeyHash);
                    jt1.w($composer2);
                    jt1.A(aq0.o, $composer2, modifier5);
                    cm2.b(it1.z(R.string.transfer_list_label, $composer2), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, ((rq2) $composer2.j(tq2.a)).n, $composer2, 0, 0, 131070);
                    final ld1 modifier6 = sb2.c(id1.a, 1.0f);
                    Object m$rememberedValue3 = $composer2.K();
                    // Remembered once with no change check on target, unlike the callbacks above.
                    if (m$rememberedValue3 == empty) {
                        m$rememberedValue3 = new q9(target, (byte) 6);
                        $composer2.g0(m$rememberedValue3);
                    }
                    eq2.r((th0) m$rememberedValue3, modifier6, enabled, null, null, null, null, il.m0(234034212, new mm(followed, (byte) 2), $composer2), $composer2, 805306422, 504);
                    final boolean checked = (Boolean) target.getValue();
                    Object m$rememberedValue4 = $composer2.K();
                    if (m$rememberedValue4 == empty) {
                        m$rememberedValue4 = new q9(target, (byte) 7);
                        $composer2.g0(m$rememberedValue4);
                    }
                    q7.a(checked, (th0) m$rememberedValue4, null, 0L, null, null, null, 0L, 0.0f, il.m0(562200151, new ky2(state, busy, target), $composer2), $composer2, 48);
                    $composer2.p(true);
                    final List followed2 = state.b;
                    shownOtherServer:
                    {
                        checkLists:
                        {
                            // The other-server note appears at the first followed list whose a.a
                            // differs from state.i. An empty list, or no difference, opens group
                            // 463855974 instead.
                            if (followed2 == null || !followed2.isEmpty()) {
                                final Iterator iterator = followed2.iterator();
                                while (iterator.hasNext()) {
                                    if (!sv0.E(((FollowedList) iterator.next()).a.a, state.i)) {
                                        $composer2.W(153507452);
                                        cm2.b(it1.z(R.string.transfer_other_server, $composer2), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, ((rq2) $composer2.j(tq2.a)).l, $composer2, 0, 0, 131070);
                                        break shownOtherServer;
                                    }
                                }
                                break checkLists;
                            }
                        }
                        $composer2.W(463855974);
                    }
                    // Closes whichever group the server check opened.
                    $composer2.p(false);
                    // state.f both disables the inputs and shows the busy text.
                    if (success) {
                        $composer2.W(153511784);
                        cm2.b(it1.z(R.string.transfer_busy, $composer2), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, $composer2, 0, 0, 262142);
                    } else {
                        $composer2.W(463940294);
                    }
                    $composer2.p(false);
                    final wc error = state.g;
                    // The two keys differ by 1 so the error and no-error branches stay distinct
                    // groups.
                    if (error == null) {
                        $composer2.W(463980097);
                    } else {
                        $composer2.W(463980098);
                        cm2.b(eq2.Q(error, $composer2), null, ((tr) $composer2.j(vr.a)).w, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, $composer2, 0, 0, 262138);
                    }
                    $composer2.p(false);
                    // Closes the outer column node.
                    $composer2.p(true);
                } else {
                    $composer2.Q();
                }
                return unit;
            }
        }
    }
}
