package unnamed;

import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.view.contentcapture.ContentCaptureSession;

import java.util.ArrayList;

/**
 * Runs one of several unrelated actions on the inherited target, chosen by the kind byte set at
 * construction. Each case casts target to the type it expects, so a kind paired with the wrong
 * target fails with ClassCastException.
 */
public final class SwitchTask extends BaseTask implements Task {
    public final byte kind;

    public SwitchTask(int arity, Object instance, Class cls, String methodName,
                      String desc, int access, byte kindOfMethod) {
        super(arity, instance, cls, methodName, desc, access);
        this.kind = kindOfMethod;
    }

    @Override
    public final Object execute() {
        Unit unit = Unit.INSTANCE;
        // Kinds 6 and 17, and any value without its own case, fall through to retryLastError.
        switch (kind) {
            case 0: {
                View view = (View) target;
                // prepare runs only from API 30. Below API 29 no session is looked up at all and
                // the result is null.
                if (Build.VERSION.SDK_INT >= 30) {
                    ViewApi.prepare(view);
                }

                if (Build.VERSION.SDK_INT < 29) return null;

                ContentCaptureSession session =
                        ContentCaptureHelper.getContentCaptureSession(view);
                // Returns null, not a wrapper, when the view has no content capture session.
                return (session != null) ? new ContentCaptureWrapper(session, view) : null;
            }
            case 1:
                return ((ContentProvider) target).getContent();
            case 2: {
                TreeRequest obj = (TreeRequest) target;
                ScatterSet nodes = obj.nodes;
                ScatterSet pending = obj.pending;
                FocusOwner owner = obj.owner;

                FocusNode activeNode = owner.activeNode();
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
                    FocusState currentState = activeNode.focusState();
                    boolean isAttached = activeNode.node.isAttached;
                    if (!isAttached) Trace.fail("visitAncestors called on an unattached node");

                    NodeEntry self = activeNode.node;
                    LayoutNode firstParent = LayoutNodeUtils.findParent(activeNode);

                    NodeEntry node = self;
                    // Counts visited entries with bit 0x400 in kindSet, including the entry about
                    // to be notified.
                    int count = 0;
                    while (firstParent != null) {
                        // A parent's entries are scanned only when its chain head's aggregate mask
                        // has a 0x1400 bit, so chains without those kinds are skipped.
                        if ((firstParent.nodeChain.head.aggregateMask & 0x1400) != 0) {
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
                return FocusNode.findFocusedNode(((FocusEventHolder) target).node);
            case 4:
                ((ServerViewModel) target).fetchCurrentData();
                return unit;
            case 5: {
                ServerViewModel viewModel = (ServerViewModel) target;
                StateFlowRef state = viewModel.state;
                PrivacyState privacy = ((ViewState) state.getValue()).privacy;
                if (privacy != null) {
                    String hash = privacy.hash;
                    // The hash is stored, keyed per user id, only when both hash and markdown are
                    // present. The state reset below happens either way.
                    if (hash != null && privacy.markdown != null) {
                        Settings settings = viewModel.settings;
                        String uid = settings.userId();
                        SharedPreferences.Editor edit = settings.prefs.edit();
                        edit.putString("privacy_hash:".concat(uid), hash);
                        edit.apply();
                    }
                    Object value;
                    // compareAndSet fails when another writer changed the state after getValue, so
                    // the copy is rebuilt from the newer value until it wins. The mask -536870913
                    // is ~(1 << 29), every bit set except bit 29.
                    do {
                        value = state.getValue();
                    } while (!state.compareAndSet(value, ViewState.copy((ViewState) value, null, null, 0L, null,
                            false, false, null, null, null, null, null, null, false, false, null, null,
                            null, 0L, null, false, null, false, null, null, null, false, null, null,
                            null, null, false, null, 0, null, null, null, -536870913, 15)));
                }
                return unit;
            }
            case 13:
            case 14:
            case 15:
                ((ServerViewModel) target).dismissDialog();
                return unit;
            case 7: {
                ServerViewModel viewModel = (ServerViewModel) target;
                Job fetchJob = viewModel.fetchJob;
                // The job is cancelled before the state reset. The mask -268435457 is ~(1 << 28).
                if (fetchJob != null) fetchJob.cancel(null);
                StateFlowRef state = viewModel.state;
                Object value;
                do {
                    value = state.getValue();
                } while (!state.compareAndSet(value, ViewState.copy((ViewState) value, null,
                        null, 0L, null, false, false, null, null, null, null, null,
                        null, false, false, null, null, null, 0L, null, false, null,
                        false, null, null, null, false, null, null, null, null, false,
                        null, 0, null, null, null, -268435457, 15)));
                return unit;
            }
            case 8: {
                ServerViewModel viewModel = (ServerViewModel) target;
                ServerRequest request = ((ViewState) viewModel.state.getValue()).request;
                if (request != null) {
                    String address = request.address;
                    if (address != null) {
                        String name = request.name;
                        // setServer runs only when both address and name are non-null; the id is
                        // passed unchecked.
                        if (name != null) viewModel.setServer(address, request.id, name);
                    }
                }
                return unit;
            }
            case 9: {
                ServerViewModel viewModel = (ServerViewModel) target;
                Job searchJob = viewModel.searchJob;
                // The mask -67108865 is ~(1 << 26).
                if (searchJob != null) searchJob.cancel(null);
                StateFlowRef state = viewModel.state;
                Object value;
                do {
                    value = state.getValue();
                } while (!state.compareAndSet(value, ViewState.copy((ViewState) value, null,
                        null, 0L, null, false, false, null, null, null, null, null,
                        null, false, false, null, null, null, 0L, null, false, null,
                        false, null, null, null, false, null, null, null, null, false,
                        null, 0, null, null, null, -67108865, 15)));
                return unit;
            }
            case 10: {
                ServerViewModel viewModel = (ServerViewModel) target;
                Job pageJob = viewModel.pageJob;
                if (pageJob != null) pageJob.cancel(null);
                // Cached pages are dropped together with the job, before the state reset. The mask
                // -134217729 is ~(1 << 27).
                viewModel.pageCache.clear();
                StateFlowRef state = viewModel.state;
                Object value;
                do {
                    value = state.getValue();
                } while (!state.compareAndSet(value, ViewState.copy((ViewState) value, null,
                        null, 0L, null, false, false, null, null, null, null, null,
                        null, false, false, null, null, null, 0L, null, false, null,
                        false, null, null, null, false, null, null, null, null, false,
                        null, 0, null, null, null, -134217729, 15)));
                return unit;
            }
            case 11: {
                ServerViewModel viewModel = (ServerViewModel) target;
                StateFlowRef state = viewModel.state;
                CertInfo cert = ((ViewState) state.getValue()).certificate;
                if (cert != null) {
                    String fingerprint = cert.fingerprint;
                    Settings settings = viewModel.settings;
                    String keyId = cert.host;
                    SharedPreferences.Editor edit = settings.prefs.edit();
                    // The key is built from the host, so a later fingerprint for the same host
                    // overwrites this one.
                    edit.putString("cert:".concat(keyId), fingerprint);
                    edit.apply();

                    viewModel.failedHosts.remove(fingerprint);
                    // The retry is taken and cleared before the state update, so it runs at most
                    // once, and only after the update succeeds.
                    Task retry = viewModel.retryAction;
                    viewModel.retryAction = null;

                    // -13631489 is ~0xD00000, clearing bits 20, 22 and 23. The rejecting case
                    // clears only bit 23 (-8388609 is ~(1 << 23)).
                    Object value;
                    do {
                        value = state.getValue();
                    } while (!state.compareAndSet(value, ViewState.copy((ViewState) value, null,
                            null, 0L, null, false, false, null, null, null, null, null,
                            null, false, false, null, null, null, 0L, null, false, null,
                            false, null, null, null, false, null, null, null, null, false,
                            null, 0, null, null, null, -13631489, 15)));

                    if (retry != null) retry.execute();
                }
                return unit;
            }
            case 12: {
                ServerViewModel viewModel = (ServerViewModel) target;
                StateFlowRef state = viewModel.state;
                CertInfo cert = ((ViewState) state.getValue()).certificate;
                if (cert != null) {
                    // Rejecting records the fingerprint and drops the pending retry without
                    // running it.
                    viewModel.failedHosts.add(cert.fingerprint);
                    viewModel.retryAction = null;
                    Object value;
                    do {
                        value = state.getValue();
                    } while (!state.compareAndSet(value, ViewState.copy((ViewState) value, null,
                            null, 0L, null, false, false, null, null, null, null, null,
                            null, false, false, null, null, null, 0L, null, false, null,
                            false, null, null, null, false, null, null, null, null, false,
                            null, 0, null, null, null, -8388609, 15)));
                }
                return unit;
            }
            case 16: {
                ServerViewModel viewModel = (ServerViewModel) target;
                StateFlowRef state = viewModel.state;
                // Nothing happens without both a session and loaded data, or when no item is
                // selected.
                if (viewModel.session != null && viewModel.loadedData != null) {
                    Iterable items = ((ViewState) state.getValue()).items;
                    ArrayList list = new ArrayList();
                    for (Object item : items) {
                        if (((Item) item).selected) list.add(item);
                    }
                    if (!list.isEmpty()) {
                        Job loadJob = viewModel.loadJob;
                        // Read once, so every merge in this batch gets the same flag.
                        boolean pending = (loadJob != null && loadJob.isActive());
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            Item item = (Item) list.get(i);
                            viewModel.items = JsonUtils.mergeRecursive(viewModel.items,
                                    new ItemUpdate(item.id, item.value), pending);
                        }
                        // Save, publish and ensureLoading run once after all merges. The event
                        // carries the selected count and the version read after publishing.
                        viewModel.saveToFile();
                        ServerViewModel.publish(viewModel);
                        viewModel.ensureLoading();
                        viewModel.events.emit(new Event(new Count(list.size()),
                                ((ViewState) state.getValue()).version));
                    }
                }
                return unit;
            }
            case 6:
            case 17:
            default:
                ((ServerViewModel) target).retryLastError();
                return unit;
        }
    }
}
