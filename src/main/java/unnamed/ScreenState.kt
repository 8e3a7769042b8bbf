package unnamed

/** Which screen the app shows: the settings, the start screen without a list, or a list. */
enum class Screen { SETTINGS, START, LIST }

enum class ThemeMode { SYSTEM, LIGHT, DARK }

data class Appearance(val theme: ThemeMode, val dynamicColors: Boolean)

/** Bumped on every reset; tasks that captured an older value drop their results. */
class VersionCounter {
    var value: Long = 0L
}

/** The whole screen state of [ScreenViewModel]. */
data class ScreenState(
    val screen: Screen,
    val accounts: List<FollowedList>,
    val generation: Long,
    val apiUrl: String,
    val isSubmitting: Boolean,
    val isSwitchingAccount: Boolean,
    val accountError: AccountError?,
    val linkError: AppError?,
    val serverUrl: String,
    val userName: String,
    val accountId: String?,
    val title: String,
    val isLoading: Boolean,
    val isReloading: Boolean,
    val loadError: AppError?,
    val entries: List<Item>,
    val members: List<LibraryPhoto>,
    val revision: Long,
    val serverInfo: ServerInfo?,
    val isDialogLoading: Boolean,
    val dialogError: AppError?,
    val isJoining: Boolean,
    val joinError: AppError?,
    val certificatePrompt: CertInfo?,
    val recentLinks: List<String>,
    val isSignedOut: Boolean,
    val accountLink: AccountLinkLoading?,
    val shareDialog: ShareDialog?,
    val invite: InviteLoading?,
    val inviteDialog: PrivacyState?,
    val isWaiting: Boolean,
    val pendingIds: Set<Long>,
    val pendingCount: Int,
    val syncedAt: Long?,
    val accountsWithPending: Set<ClassifierConfig>,
    val appearance: Appearance
)

/** A one-off message for the screen; [version] is the generation it belongs to. */
data class ScreenEvent(val kind: EventKind, val version: Long = 0L)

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
data class AccountLinkLoading(val id: String, val address: String?, val name: String?, val error: AppError?)

/** An invite (several lists) being joined: its server and lists once known, or the error. */
data class InviteLoading(val server: String?, val lists: List<String>?, val error: AppError?)

/** Sharing the lists [servers] (list codes): the link once known, or the error. */
data class ShareDialog(val servers: List<String>, val link: String? = null, val error: AppError? = null)

enum class AccountErrorReason { OTHER_SERVER, FAILED }

data class AccountError(val reason: AccountErrorReason, val error: AppError? = null)
