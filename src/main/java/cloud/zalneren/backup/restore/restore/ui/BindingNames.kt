package cloud.zalneren.backup.restore.restore.ui

import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import app.ui.binding.AlertSheetBinding
import app.ui.binding.ListItemBinding
import app.ui.binding.ListLayoutBinding
import app.ui.binding.ToggleRootBinding
import com.airbnb.lottie.LottieAnimationView

// The views of ListItemBinding (activity_restore, activity_restore_list, activity_conversation_view)
// under the names their screens read. The second constructor (mode 2) swaps pagerTab2 and pagerTab3.
val ListItemBinding.adContainerView get() = container
val ListItemBinding.frame get() = container
val ListItemBinding.content get() = itemLayout
val ListItemBinding.btnBack get() = listImage
val ListItemBinding.icon get() = listImage
val ListItemBinding.btnLogin get() = pagerSwipe
val ListItemBinding.primaryButton get() = pagerSwipe
val ListItemBinding.btnRestore get() = if (mode == 2) pagerTab3 else pagerTab2
val ListItemBinding.footer get() = btnRestore
val ListItemBinding.btnReviewSelectedItems get() = if (mode == 2) pagerTab2 else pagerTab3
val ListItemBinding.secondaryButton get() = btnReviewSelectedItems
val ListItemBinding.counts get() = itemName
val ListItemBinding.titleText get() = itemName
val ListItemBinding.emptyLayout get() = topLayout
val ListItemBinding.rowOne get() = topLayout
val ListItemBinding.noInternetLayout get() = middleLayout
val ListItemBinding.rowTwo get() = middleLayout
val ListItemBinding.noLoginLayout get() = bottomLayout
val ListItemBinding.rowThree get() = bottomLayout
val ListItemBinding.rvImages get() = imageList
val ListItemBinding.recyclerView get() = imageList
val ListItemBinding.selection get() = listImage2
val ListItemBinding.badge get() = listImage2
val ListItemBinding.selectionChoice get() = catPinBtn
val ListItemBinding.toggle get() = catPinBtn
val ListItemBinding.selectionChoiceLayout get() = listLayout
val ListItemBinding.valueText get() = itemSize
val ListItemBinding.captionText get() = itemCount

// The views of ListLayoutBinding's second constructor (activity_restore_process).
val ListLayoutBinding.adContainerView get() = cb1
val ListLayoutBinding.frame get() = cb1
val ListLayoutBinding.arcProgress get() = image1 as SeekBar
val ListLayoutBinding.badge get() = image1 as SeekBar
val ListLayoutBinding.backupLayout get() = headerLayout
val ListLayoutBinding.btnBack get() = backIcon
val ListLayoutBinding.btnLogin get() = homeButton
val ListLayoutBinding.btnStart get() = historyButtonOne
val ListLayoutBinding.secondaryButton get() = historyButtonOne
val ListLayoutBinding.titleText get() = folderName
val ListLayoutBinding.imageTwo get() = underlineOne as LottieAnimationView
val ListLayoutBinding.noInternetLayout get() = controlPanel
val ListLayoutBinding.noLoginLayout get() = historyButtonTwo
val ListLayoutBinding.rvFolders get() = listView
val ListLayoutBinding.selectedFolders get() = controlImages
val ListLayoutBinding.typeProgressText get() = controlViews
val ListLayoutBinding.labelThree get() = controlAudio
val ListLayoutBinding.selectedCountText get() = controlDocs
val ListLayoutBinding.footerView get() = backNav as TextView
val ListLayoutBinding.footerText get() = textView2
val ListLayoutBinding.selectedLabelText get() = homeNav

// The views of ToggleRootBinding (activity_restore_choice): the two choice cards, back and the ad slot.
val ToggleRootBinding.frameView get() = cb2 as FrameLayout
val ToggleRootBinding.icon get() = cb4
val ToggleRootBinding.groupOne get() = cb8
val ToggleRootBinding.groupTwo get() = cb9

// The cancel button of AlertSheetBinding's sheet (alert_dialog_sheet).
val AlertSheetBinding.btnCancel get() = actionView
