/*
 * Turns a no-argument callback into one ScreenViewModel action chosen by kind, and every case
 * returns Unit. Several cases first cancel a running job, write SharedPreferences or edit a
 * view-model collection. They then replace the view model's ScreenState in a
 * getValue/compareAndSet loop over ScreenState.copy, passing an int argument that differs per
 * case. The two certificate cases also update failedHosts and retryAction. Kind 16 deletes
 * finished entries and emits a count event.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Runs one of several unrelated actions of the view model, the inherited receiver, chosen by the
 * kind byte set at construction. Each case casts target to the type it expects, so a kind paired with the wrong
 * target fails with ClassCastException.
 */
public final class SwitchTask extends FunctionReferenceImpl implements Function0 {
    /**
     * Fixed at construction; invoke switches on it once per call.
     */
    public final byte kind;

    public SwitchTask(int arity, Object instance, Class cls, String methodName,
                      String desc, int access, byte kindOfMethod) {
        // The first six arguments go to FunctionReferenceImpl, which keeps instance as the
        // receiver that invoke casts in each case.
        super(arity, instance, cls, methodName, desc, access);
        this.kind = kindOfMethod;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Object target = this.receiver;
        switch (kind) {
            case 4:
                ((ScreenViewModel) target).retryConnection();
                return unit;
            case 5: {
                ScreenViewModel viewModel = (ScreenViewModel) target;
                MutableStateFlow state = viewModel.stateFlow;
                // The invite dialog is read once from the current state; when it is null, nothing
                // is stored and the state is left unchanged.
                PrivacyState privacy = ((ScreenState) state.getValue()).inviteDialog;
                if (privacy != null) {
                    String hash = privacy.hash;
                    // The hash is stored, keyed per server, only when both hash and markdown are
                    // present. The state reset below happens either way.
                    if (hash != null && privacy.markdown != null) {
                        WordListPrefs settings = viewModel.settings;
                        String uid = settings.getBaseUrl();
                        SharedPreferences.Editor edit = settings.prefs.edit();
                        // The key prefix is joined with the base URL, so each server keeps its own
                        // stored hash.
                        edit.putString("privacy_hash:".concat(uid), hash);
                        edit.apply();
                    }
                    Object value;
                    // The loop retries until compareAndSet succeeds, so a copy built from a value
                    // that changed in the meantime is discarded and rebuilt from the newer value.
                    do {
                        value = state.getValue();
                    } while (!state.compareAndSet(value, ScreenState.copy((ScreenState) value, null, null, 0L, null,
                            false, false, null, null, null, null, null, null, false, false, null, null,
                            null, 0L, null, false, null, false, null, null, null, false, null, null,
                            null, null, false, null, 0, null, null, null, -536870913, 15)));
                }
                return unit;
            }
            // Three kinds share closeDialog.
            case 13:
            case 14:
            case 15:
                ((ScreenViewModel) target).closeDialog();
                return unit;
            case 7: {
                ScreenViewModel viewModel = (ScreenViewModel) target;
                Job fetchJob = viewModel.fetchJob;
                // A running fetch is cancelled before the state is reset, and a null job is
                // skipped.
                if (fetchJob != null) fetchJob.cancel(null);
                MutableStateFlow state = viewModel.stateFlow;
                Object value;
                do {
                    value = state.getValue();
                } while (!state.compareAndSet(value, ScreenState.copy((ScreenState) value, null,
                        null, 0L, null, false, false, null, null, null, null, null,
                        null, false, false, null, null, null, 0L, null, false, null,
                        false, null, null, null, false, null, null, null, null, false,
                        null, 0, null, null, null, -268435457, 15)));
                return unit;
            }
            case 8: {
                ScreenViewModel viewModel = (ScreenViewModel) target;
                // setServer is called only when the account link request, its address and its name
                // are all non-null; otherwise this case does nothing.
                AccountLinkLoading request = ((ScreenState) viewModel.stateFlow.getValue()).accountLink;
                if (request != null) {
                    String address = request.address;
                    if (address != null) {
                        String name = request.name;
                        if (name != null) viewModel.setServer(address, request.id, name);
                    }
                }
                return unit;
            }
            case 9: {
                ScreenViewModel viewModel = (ScreenViewModel) target;
                Job searchJob = viewModel.searchJob;
                // A running search is cancelled before the state is reset, and a null job is
                // skipped.
                if (searchJob != null) searchJob.cancel(null);
                MutableStateFlow state = viewModel.stateFlow;
                Object value;
                do {
                    value = state.getValue();
                } while (!state.compareAndSet(value, ScreenState.copy((ScreenState) value, null,
                        null, 0L, null, false, false, null, null, null, null, null,
                        null, false, false, null, null, null, 0L, null, false, null,
                        false, null, null, null, false, null, null, null, null, false,
                        null, 0, null, null, null, -67108865, 15)));
                return unit;
            }
            case 10: {
                ScreenViewModel viewModel = (ScreenViewModel) target;
                Job pageJob = viewModel.pageJob;
                if (pageJob != null) pageJob.cancel(null);
                // The page job is cancelled first, then shareLinkCache is emptied, and only then
                // is the state reset.
                viewModel.shareLinkCache.clear();
                MutableStateFlow state = viewModel.stateFlow;
                Object value;
                do {
                    value = state.getValue();
                } while (!state.compareAndSet(value, ScreenState.copy((ScreenState) value, null,
                        null, 0L, null, false, false, null, null, null, null, null,
                        null, false, false, null, null, null, 0L, null, false, null,
                        false, null, null, null, false, null, null, null, null, false,
                        null, 0, null, null, null, -134217729, 15)));
                return unit;
            }
            case 11: {
                ScreenViewModel viewModel = (ScreenViewModel) target;
                MutableStateFlow state = viewModel.stateFlow;
                // Accepting a certificate stores its fingerprint under a key built from the host,
                // removes that fingerprint from failedHosts, then resets the state; with no
                // prompt, nothing happens.
                CertInfo cert = ((ScreenState) state.getValue()).certificatePrompt;
                if (cert != null) {
                    String fingerprint = cert.fingerprint;
                    WordListPrefs settings = viewModel.settings;
                    String keyId = cert.host;
                    SharedPreferences.Editor edit = settings.prefs.edit();
                    edit.putString("cert:".concat(keyId), fingerprint);
                    edit.apply();

                    viewModel.failedHosts.remove(fingerprint);
                    // retryAction is taken and cleared before the state update, so it runs at most
                    // once per acceptance and cannot be run again later.
                    Function0 retry = viewModel.retryAction;
                    viewModel.retryAction = null;

                    Object value;
                    do {
                        value = state.getValue();
                    } while (!state.compareAndSet(value, ScreenState.copy((ScreenState) value, null,
                            null, 0L, null, false, false, null, null, null, null, null,
                            null, false, false, null, null, null, 0L, null, false, null,
                            false, null, null, null, false, null, null, null, null, false,
                            null, 0, null, null, null, -13631489, 15)));

                    // The pending action runs last, after the fingerprint is saved and the new
                    // state is in place.
                    if (retry != null) retry.invoke();
                }
                return unit;
            }
            case 12: {
                ScreenViewModel viewModel = (ScreenViewModel) target;
                MutableStateFlow state = viewModel.stateFlow;
                CertInfo cert = ((ScreenState) state.getValue()).certificatePrompt;
                if (cert != null) {
                    // Rejecting a certificate records its fingerprint in failedHosts and drops the
                    // pending retry without running it.
                    viewModel.failedHosts.add(cert.fingerprint);
                    viewModel.retryAction = null;
                    Object value;
                    do {
                        value = state.getValue();
                    } while (!state.compareAndSet(value, ScreenState.copy((ScreenState) value, null,
                            null, 0L, null, false, false, null, null, null, null, null,
                            null, false, false, null, null, null, 0L, null, false, null,
                            false, null, null, null, false, null, null, null, null, false,
                            null, 0, null, null, null, -8388609, 15)));
                }
                return unit;
            }
            case 16: {
                ScreenViewModel viewModel = (ScreenViewModel) target;
                MutableStateFlow state = viewModel.stateFlow;
                // Deleting requires both a session and loaded data; if either is null, nothing
                // changes.
                if (viewModel.session != null && viewModel.loadedData != null) {
                    Iterable items = ((ScreenState) state.getValue()).entries;
                    ArrayList list = new ArrayList();
                    // Only entries whose done flag is set are collected; for example, three
                    // entries with two done give a list of two.
                    for (Object item : items) {
                        if (((Item) item).done) list.add(item);
                    }
                    // An empty list skips the merges, the follow-up calls and the event, so no
                    // event with a count of zero is emitted.
                    if (!list.isEmpty()) {
                        Job loadJob = viewModel.loadJob;
                        // pending is computed once, before the loop, and the same value is passed
                        // to every merge.
                        boolean pending = (loadJob != null && loadJob.isActive());
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            Item item = (Item) list.get(i);
                            // Each merge folds one DeleteItem, built with the item's id for both
                            // arguments, into items, and the result replaces items before the next
                            // merge.
                            viewModel.items = EntryMerger.INSTANCE.mergeRecursive(viewModel.items,
                                    new DeleteItem(item.id, item.id), pending);
                        }
                        // These follow-up calls run once after all merges, not once per deleted
                        // entry.
                        viewModel.fileRecord();
                        viewModel.update();
                        viewModel.ensureLoading();
                        // The event carries the number of removed entries and the generation read
                        // from the state when the event is built.
                        viewModel.emit(new ScreenEvent(new Count(list.size()),
                                ((ScreenState) state.getValue()).generation));
                    }
                }
                return unit;
            }
            // Kinds 6 and 17, and any kind not listed above, all go to retryInvite.
            case 6:
            case 17:
            default:
                ((ScreenViewModel) target).retryInvite();
                return unit;
        }
    }
}
