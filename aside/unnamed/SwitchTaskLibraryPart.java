/*
 * Runs one of four tasks selected by the kind argument. Kind 0 prepares a view and wraps its
 * content capture session, kind 1 returns a provider's content, and kind 3 finds the focused node
 * from a holder's node. Kind 2 applies a focus-change request: pending listeners on the active
 * node's ancestor path are told its state, every remaining pending listener is told Inactive,
 * focus is cleared when needed, and both sets are then emptied. The set walks rely on pending's
 * metadata and elements arrays lining up, eight slots per metadata long.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.contentcapture.ContentCaptureSession;

// The library-copy kinds 0 to 3 of SwitchTask.java (Compose UI internals: content capture and
// focus), moved here out of the build.
final class SwitchTaskLibraryPart {
    final Object execute(byte kind, Object target, Object unit) {
        switch (kind) {
            case 0: {
                View view = (View) target;
                // prepare runs only from API 30. Below API 29 no session is looked up at all and
                // the result is null.
                if (Build.VERSION.SDK_INT >= 30) {
                    ViewApi.prepare(view);
                }

                // On API 29 prepare is skipped, but a session is still looked up.
                if (Build.VERSION.SDK_INT < 29) return null;

                ContentCaptureSession session =
                        ContentCaptureHelper.getContentCaptureSession(view);
                // Returns null, not a wrapper, when the view has no content capture session.
                return (session != null) ? new ContentCaptureWrapper(session, view) : null;
            }
            case 1:
                // Kind 1 only forwards to getContent. A target of another type throws
                // ClassCastException.
                return ((ContentProvider) target).getContent();
            case 2: {
                TreeRequest obj = (TreeRequest) target;
                ScatterSet nodes = obj.nodes;
                ScatterSet pending = obj.pending;
                FocusOwner owner = obj.owner;

                // The active node is read here and again at the end rather than reused, so the
                // final check sees the owner's state after all listeners were notified.
                FocusNode activeNode = owner.activeNode();
                // newState is the Inactive value sent by both sweeps and is never reassigned.
                FocusState newState = FocusState.Inactive;

                // With no active node, every pending listener is told Inactive.
                if (activeNode == null) {
                    // Walk the occupied slots of the set, eight metadata bytes per group
                    Object[] elements = pending.elements;
                    long[] metadata = pending.metadata;
                    // Each long holds eight slot bytes. With fewer than two longs nothing is
                    // visited.
                    int lastIndex = metadata.length - 2;
                    if (lastIndex >= 0) {
                        int group = 0;
                        // group indexes metadata longs, and the walk covers groups 0 to lastIndex.
                        while (true) {
                            long slots = metadata[group];
                            // A group is skipped only when all eight of its bytes have the high
                            // bit set, so none of its slots is occupied.
                            if ((~slots << 7 & slots & 0x8080808080808080L) != 0x8080808080808080L) {
                                // Worked example: with metadata.length 4, lastIndex is 2. Groups 0
                                // and 1 give ~(negative) >>> 31 = 0 and read 8 bytes; group 2
                                // gives ~0 >>> 31 = 1 and reads 7.
                                int groupSize = 8 - (~(group - lastIndex) >>> 31);
                                for (int k = 0; k < groupSize; k++) {
                                    // A byte below 128 marks an occupied slot. Shifting right by 8
                                    // brings the next slot's byte into the low position.
                                    if ((slots & 0xffL) < 128L) {
                                        ((FocusListener) elements[(group << 3) + k]).onFocusChanged(newState);
                                    }
                                    slots >>= 8;
                                }
                                // Only the last group is short, so the walk ends there.
                                if (groupSize != 8) {
                                    break;
                                }
                            }
                            // This check ends the walk only when the last group was skipped as
                            // empty, because a visited last group already breaks out above.
                            if (group == lastIndex) {
                                break;
                            }
                            group++;
                        }
                    }
                } else if (activeNode.isAttached) {
                    // Focused state is cleared only when the active node is among the nodes this
                    // request tracks.
                    if (nodes.contains(activeNode)) {
                        activeNode.clearFocusedState();
                    }
                    // The state is read after clearFocusedState, so listeners see the state as it
                    // stands after any clearing.
                    FocusState currentState = activeNode.focusState();
                    // This flag belongs to the node entry and is separate from
                    // activeNode.isAttached, which was tested above.
                    boolean isAttached = activeNode.node.isAttached;
                    if (!isAttached) Trace.fail("visitAncestors called on an unattached node");

                    NodeEntry self = activeNode.node;
                    // The climb's first mask test uses this parent's chain head, but the first
                    // entries scanned are the active node's own entry and its child links.
                    LayoutNode firstParent = LayoutNodeUtils.findParent(activeNode);

                    NodeEntry node = self;
                    // Counts visited entries with bit 0x400 in kindSet, including the entry about
                    // to be notified.
                    int count = 0;
                    while (firstParent != null) {
                        // A parent's entries are scanned only when its chain head's aggregate mask
                        // has a 0x1400 bit, so chains without those kinds are skipped.
                        if ((firstParent.nodeChain.head.aggregateMask & 0x1400) != 0) {
                            // Within one chain, the scan follows child links from the starting
                            // entry until null.
                            while (node != null) {
                                int set = node.kindSet;
                                if ((set & 0x1400) != 0) {
                                    if ((set & 0x400) != 0) {
                                        count++;
                                    }
                                    if (node instanceof FocusListener &&
                                            pending.contains(node)) {
                                        // Listeners up to and including the first 0x400 entry
                                        // (count 1) get the active node's own state; later ones
                                        // are told ActiveParent.
                                        FocusState focusState =
                                                (count <= 1) ? currentState : FocusState.ActiveParent;
                                        ((FocusListener) node).onFocusChanged(focusState);
                                        // Removing notified listeners keeps the sweep below from
                                        // overwriting their state with Inactive.
                                        pending.remove(node);
                                    }
                                }
                                node = node.child;
                            }
                        }
                        // The walk continues from the tail of the next parent's chain. A parent
                        // with no chain yields a null node, so its entries are skipped but the
                        // climb goes on.
                        firstParent = firstParent.getParent();
                        NodeEntry newNode = null;
                        if (firstParent != null) {
                            NodeChain nodeChain = firstParent.nodeChain;
                            if (nodeChain != null) newNode = nodeChain.tail;
                        }
                        node = newNode;
                    }

                    // Walk the occupied slots of the set, eight metadata bytes per group
                    Object[] elements = pending.elements;
                    // Listeners still in pending were not reached on the ancestor path and are
                    // told Inactive.
                    long[] metadata = pending.metadata;
                    // This sweep repeats the one for a missing active node, with the same byte
                    // tests and indexing, on the listeners left after the ancestor walk.
                    int lastIndex = metadata.length - 2;
                    if (lastIndex >= 0) {
                        int group = 0;
                        while (true) {
                            long slots = metadata[group];
                            if ((~slots << 7 & slots & 0x8080808080808080L) != 0x8080808080808080L) {
                                int groupSize = 8 - (~(group - lastIndex) >>> 31);
                                for (int k = 0; k < groupSize; k++) {
                                    if ((slots & 0xffL) < 128L) {
                                        ((FocusListener) elements[(group << 3) + k]).onFocusChanged(newState);
                                    }
                                    slots >>= 8;
                                }
                                if (groupSize != 8) {
                                    break;
                                }
                            }
                            if (group == lastIndex) {
                                break;
                            }
                            group++;
                        }
                    }
                }

                // Also runs when the active node was unattached and no listener was notified.
                if (owner.activeNode() == null ||
                        owner.focusedNode.focusState() == FocusState.Inactive) {
                    // Because || short-circuits, focusedNode is queried only when an active node
                    // exists.
                    owner.clearFocus();
                }

                // Both sets are emptied and needsRefresh reset on every path, so the next request
                // starts empty.
                nodes.clear();
                pending.clear();
                obj.needsRefresh = false;
                return unit;
            }
            case 3:
                // Kind 3 looks up the focused node starting from the holder's node. A null holder
                // throws NullPointerException.
                return FocusNode.findFocusedNode(((FocusEventHolder) target).node);
        }
        return unit;
    }
}
