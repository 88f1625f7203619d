package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cloud.zalneren.backup.restore.R;
import cloud.zalneren.backup.restore.backup.ui.BackupProgressView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding for activity_backup, the backup run screen. titleText is tvTitle and actionLabel is
 * startButton under the names other callers use.
 */
public final class BackupBinding
implements ViewBinding {
    public final View root;
    public final TextView tvTitle, titleText, tvSubTitle, tvStatus, tvNumbersOfFiles, tvPer, tvFilesCount, tvAllTitle;
    public final TextView tvContactsCount, tvCallogsCount, tvEventsCount, tvSmsCount, tvAppsCount, tvDocumentsCount, tvApksCount, tvAudioCount, tvArchivesCount, tvPhotosCount;
    public final TextView tvAppsLabel, tvDocumentsLabel, tvApksLabel, tvAudioLabel, tvArchivesLabel, tvPhotosLabel;
    public final TextView startButton, actionLabel, adStatusText;
    public final ProgressBar progressBar;
    public final BackupProgressView backupProgress;
    public final LottieAnimationView animationView;
    public final RecyclerView rvFolders;
    public final FrameLayout adContainer;
    public final View btnBack, btnStart, btnSignIn, selectedFolders, fileLayout, allLayout, noLoginLayout, noInternetLayout;
    public final View contacts, callogs, sms, calendar, apps, documents, apk, audio, archive;

    private BackupBinding(View root) {
        this.root = root;
        tvTitle = titleText = root.findViewById(R.id.tvTitle);
        tvSubTitle = root.findViewById(R.id.tvSubTitle);
        tvStatus = root.findViewById(R.id.tvStatus);
        tvNumbersOfFiles = root.findViewById(R.id.tvNumbersOfFiles);
        tvPer = root.findViewById(R.id.tvPer);
        tvFilesCount = root.findViewById(R.id.tvFilesCount);
        tvAllTitle = root.findViewById(R.id.tvAllTitle);
        tvContactsCount = root.findViewById(R.id.tvContactsCount);
        tvCallogsCount = root.findViewById(R.id.tvCallogsCount);
        tvEventsCount = root.findViewById(R.id.tvEventsCount);
        tvSmsCount = root.findViewById(R.id.tvSmsCount);
        tvAppsCount = root.findViewById(R.id.tvAppsCount);
        tvDocumentsCount = root.findViewById(R.id.tvDocumentsCount);
        tvApksCount = root.findViewById(R.id.tvApksCount);
        tvAudioCount = root.findViewById(R.id.tvAudioCount);
        tvArchivesCount = root.findViewById(R.id.tvArchivesCount);
        tvPhotosCount = root.findViewById(R.id.tvPhotosCount);
        tvAppsLabel = root.findViewById(R.id.tvAppsLabel);
        tvDocumentsLabel = root.findViewById(R.id.tvDocumentsLabel);
        tvApksLabel = root.findViewById(R.id.tvApksLabel);
        tvAudioLabel = root.findViewById(R.id.tvAudioLabel);
        tvArchivesLabel = root.findViewById(R.id.tvArchivesLabel);
        tvPhotosLabel = root.findViewById(R.id.tvPhotosLabel);
        startButton = actionLabel = root.findViewById(R.id.startButton);
        adStatusText = root.findViewById(R.id.adStatusText);
        progressBar = root.findViewById(R.id.progressBar);
        backupProgress = root.findViewById(R.id.backupProgress);
        animationView = root.findViewById(R.id.animationView);
        rvFolders = root.findViewById(R.id.rvFolders);
        adContainer = root.findViewById(R.id.adContainer);
        btnBack = root.findViewById(R.id.btnBack);
        btnStart = root.findViewById(R.id.btnStart);
        btnSignIn = root.findViewById(R.id.btnSignIn);
        selectedFolders = root.findViewById(R.id.selectedFolders);
        fileLayout = root.findViewById(R.id.fileLayout);
        allLayout = root.findViewById(R.id.allLayout);
        noLoginLayout = root.findViewById(R.id.noLoginLayout);
        noInternetLayout = root.findViewById(R.id.noInternetLayout);
        contacts = root.findViewById(R.id.contacts);
        callogs = root.findViewById(R.id.callogs);
        sms = root.findViewById(R.id.sms);
        calendar = root.findViewById(R.id.calendar);
        apps = root.findViewById(R.id.apps);
        documents = root.findViewById(R.id.documents);
        apk = root.findViewById(R.id.apk);
        audio = root.findViewById(R.id.audio);
        archive = root.findViewById(R.id.archive);
    }

    public static BackupBinding inflate(LayoutInflater layoutInflater) {
        return new BackupBinding(layoutInflater.inflate(R.layout.activity_backup, null, false));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
