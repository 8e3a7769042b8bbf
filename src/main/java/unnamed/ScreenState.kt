/*
 * Defines the view model's single immutable screen state and the one-off events that go with it.
 * Every update replaces the whole ScreenState through a copy. Kotlin code uses the named copy, and
 * Java code uses the companion copy with two bit masks. Being a data class, it compares by all its
 * fields, so a StateFlow update that produces an equal state emits nothing. Events carry an
 * EventKind that Root turns into snackbar text. The smaller classes hold the progress of link
 * previews, invites and share links, each with an optional AppError.
 */
package unnamed

/** Which screen the app shows: the settings, the start screen without a list, or a list. */
enum class Screen { SETTINGS, START, LIST }

/**
 * SYSTEM follows the device's dark setting, while LIGHT and DARK force one scheme (see Root).
 */
enum class ThemeMode { SYSTEM, LIGHT, DARK }

/**
 * dynamicColors takes effect only on Android 12 and later. Root falls back to the fixed schemes
 * below that.
 */
data class Appearance(val theme: ThemeMode, val dynamicColors: Boolean)

/** Bumped on every reset; tasks that captured an older value drop their results. */
class VersionCounter {
    /**
     * Compared with a value a task captured earlier: when the two are equal, no reset has happened
     * since the capture.
     */
    var value: Long = 0L
}

/** The whole screen state of [ScreenViewModel]. */
data class ScreenState(
    @JvmField val screen: Screen,
    @JvmField val accounts: List<FollowedList>,
    @JvmField val generation: Long,
    @JvmField val apiUrl: String,
    @JvmField val isSubmitting: Boolean,
    @JvmField val isSwitchingAccount: Boolean,
    @JvmField val accountError: AccountError?,
    @JvmField val linkError: AppError?,
    @JvmField val serverUrl: String,
    @JvmField val userName: String,
    @JvmField val accountId: String?,
    @JvmField val title: String,
    @JvmField val isLoading: Boolean,
    @JvmField val isReloading: Boolean,
    @JvmField val loadError: AppError?,
    @JvmField val entries: List<Item>,
    @JvmField val members: List<LibraryPhoto>,
    @JvmField val revision: Long,
    @JvmField val serverInfo: ServerInfo?,
    @JvmField val isDialogLoading: Boolean,
    @JvmField val dialogError: AppError?,
    @JvmField val isJoining: Boolean,
    @JvmField val joinError: AppError?,
    @JvmField val certificatePrompt: CertInfo?,
    @JvmField val recentLinks: List<String>,
    @JvmField val isSignedOut: Boolean,
    @JvmField val accountLink: AccountLinkLoading?,
    @JvmField val shareDialog: ShareDialog?,
    @JvmField val invite: InviteLoading?,
    @JvmField val inviteDialog: PrivacyState?,
    @JvmField val isWaiting: Boolean,
    @JvmField val pendingIds: Set<Long>,
    @JvmField val pendingCount: Int,
    @JvmField val syncedAt: Long?,
    @JvmField val accountsWithPending: Set<ClassifierConfig>,
    @JvmField val appearance: Appearance

) {
    // For example, to change only isLoading, a Java caller passes mask0 = ~(1 shl 12) and mask1 =
    // 0b1111. isLoading then comes from its argument, and all other 35 fields come from state,
    // whatever their argument slots hold. Bit 31 of mask0 is the sign bit, but the and-test
    // handles it like any other bit. If a non-null field's bit is clear and its argument is null,
    // the !! throws.
    companion object {
        /**
         * Kotlin's copy with defaults, for the Java callers: a field whose bit is set in the masks
         * (bit i of mask0 for field i < 32, bit i - 32 of mask1 after) keeps the state's value.
         */
        @JvmStatic
        fun copy(
            state: ScreenState,
            screen: Screen?,
            accounts: List<FollowedList>?,
            generation: Long,
            apiUrl: String?,
            isSubmitting: Boolean,
            isSwitchingAccount: Boolean,
            accountError: AccountError?,
            linkError: AppError?,
            serverUrl: String?,
            userName: String?,
            accountId: String?,
            title: String?,
            isLoading: Boolean,
            isReloading: Boolean,
            loadError: AppError?,
            entries: List<Item>?,
            members: List<LibraryPhoto>?,
            revision: Long,
            serverInfo: ServerInfo?,
            isDialogLoading: Boolean,
            dialogError: AppError?,
            isJoining: Boolean,
            joinError: AppError?,
            certificatePrompt: CertInfo?,
            recentLinks: List<String>?,
            isSignedOut: Boolean,
            accountLink: AccountLinkLoading?,
            shareDialog: ShareDialog?,
            invite: InviteLoading?,
            inviteDialog: PrivacyState?,
            isWaiting: Boolean,
            pendingIds: Set<Long>?,
            pendingCount: Int,
            syncedAt: Long?,
            accountsWithPending: Set<ClassifierConfig>?,
            appearance: Appearance?,
            mask0: Int,
            mask1: Int
        ) = ScreenState(
            if (mask0 and (1 shl 0) != 0) state.screen else screen!!,
            if (mask0 and (1 shl 1) != 0) state.accounts else accounts!!,
            if (mask0 and (1 shl 2) != 0) state.generation else generation,
            if (mask0 and (1 shl 3) != 0) state.apiUrl else apiUrl!!,
            if (mask0 and (1 shl 4) != 0) state.isSubmitting else isSubmitting,
            if (mask0 and (1 shl 5) != 0) state.isSwitchingAccount else isSwitchingAccount,
            if (mask0 and (1 shl 6) != 0) state.accountError else accountError,
            if (mask0 and (1 shl 7) != 0) state.linkError else linkError,
            if (mask0 and (1 shl 8) != 0) state.serverUrl else serverUrl!!,
            if (mask0 and (1 shl 9) != 0) state.userName else userName!!,
            if (mask0 and (1 shl 10) != 0) state.accountId else accountId,
            if (mask0 and (1 shl 11) != 0) state.title else title!!,
            if (mask0 and (1 shl 12) != 0) state.isLoading else isLoading,
            if (mask0 and (1 shl 13) != 0) state.isReloading else isReloading,
            if (mask0 and (1 shl 14) != 0) state.loadError else loadError,
            if (mask0 and (1 shl 15) != 0) state.entries else entries!!,
            if (mask0 and (1 shl 16) != 0) state.members else members!!,
            if (mask0 and (1 shl 17) != 0) state.revision else revision,
            if (mask0 and (1 shl 18) != 0) state.serverInfo else serverInfo,
            if (mask0 and (1 shl 19) != 0) state.isDialogLoading else isDialogLoading,
            if (mask0 and (1 shl 20) != 0) state.dialogError else dialogError,
            if (mask0 and (1 shl 21) != 0) state.isJoining else isJoining,
            if (mask0 and (1 shl 22) != 0) state.joinError else joinError,
            if (mask0 and (1 shl 23) != 0) state.certificatePrompt else certificatePrompt,
            if (mask0 and (1 shl 24) != 0) state.recentLinks else recentLinks!!,
            if (mask0 and (1 shl 25) != 0) state.isSignedOut else isSignedOut,
            if (mask0 and (1 shl 26) != 0) state.accountLink else accountLink,
            if (mask0 and (1 shl 27) != 0) state.shareDialog else shareDialog,
            if (mask0 and (1 shl 28) != 0) state.invite else invite,
            if (mask0 and (1 shl 29) != 0) state.inviteDialog else inviteDialog,
            if (mask0 and (1 shl 30) != 0) state.isWaiting else isWaiting,
            if (mask0 and (1 shl 31) != 0) state.pendingIds else pendingIds!!,
            if (mask1 and (1 shl 0) != 0) state.pendingCount else pendingCount,
            if (mask1 and (1 shl 1) != 0) state.syncedAt else syncedAt,
            if (mask1 and (1 shl 2) != 0) state.accountsWithPending else accountsWithPending!!,
            if (mask1 and (1 shl 3) != 0) state.appearance else appearance!!
        )
    }
}
/** A one-off message for the screen; [version] is the generation it belongs to. */
data class ScreenEvent(val kind: EventKind, val version: Long = 0L)

/**
 * A closed set of event kinds. describeEvent in Root maps each one to text with an exhaustive
 * when, so adding a subclass requires a branch there.
 */
sealed class EventKind

/** An opened link is neither an invite nor a list link. */
data object InvalidLinkEvent : EventKind()

/** The list is gone from the server; another followed list is shown now. */
data object SignedOutEvent : EventKind()

/** [count] checked items were removed. */
data class Count(val count: Int) : EventKind()

/** An action on the list failed. */
data class ActionFailedEvent(val action: EntryAction, val error: AppError) : EventKind()

/** The actions on an item that go straight to the server. */
enum class EntryAction { EDIT }

/** Called when an item was copied to another list. */
typealias Payload = () -> Unit

/** A list link being previewed: its list [id], and once loaded its server and title, or the error. */
data class AccountLinkLoading(@JvmField val id: String, @JvmField val address: String?, @JvmField val name: String?, val error: AppError?)

/** An invite (several lists) being joined: its server and lists once known, or the error. */
data class InviteLoading(val server: String?, val lists: List<String>?, val error: AppError?)

/** Sharing the lists [servers] (list codes): the link once known, or the error. */
data class ShareDialog(val servers: List<String>, val link: String? = null, val error: AppError? = null)

/**
 * SwitchAccountTask reports FAILED and attaches the AppError that handleError made.
 */
enum class AccountErrorReason { OTHER_SERVER, FAILED }

/**
 * error defaults to null for a reason that carries no AppError of its own.
 */
data class AccountError(val reason: AccountErrorReason, val error: AppError? = null)
