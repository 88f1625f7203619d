package app.messages

import app.diff.BaseViewHolder
import app.ui.binding.PremiumDialogBinding

/** A conversation row (layout conversation_view), bound through PremiumDialogBinding. */
class ConversationViewHolder(val binding: PremiumDialogBinding) : BaseViewHolder(binding.root)

typealias CursorBase = ConversationViewHolder
