/*
 * Shows a non-cancelable dialog with used-space bars for internal storage and for at most one
 * removable card row. Each onResume measures the primary external storage directory. When external
 * storage is mounted, it also scans the subdirectories of /storage and treats each one not on a
 * skip list as the card. For every measured volume, percentUsed yields the bar value, StorageUtils
 * formats the total and free sizes, the size in the label is italicized, and the bar animates up
 * from zero. Failures are logged through printStackTrace and leave that row unfilled.
 */
package com.pribebex.downloadexecution;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.pribebex.R;
import com.pribebex.databinding.MemoryDialogBinding;
import com.pribebex.exceptionlogger.AppBasedException;
import com.pribebex.util.MemoryNotAccessibleException;
import com.pribebex.util.ProgressBarAnimation;
import com.pribebex.util.StorageUtils;

import java.io.File;

public class StorageDialogFragment extends DialogFragment {
    /**
     * Created in onCreateView, which runs before onResume, so it is set whenever onResume formats
     * sizes.
     */
    StorageUtils sizeCalculator;
    MemoryDialogBinding binding;
    /**
     * Only ever set to true and never cleared, so it records whether any onResume of this instance
     * found a card directory and decides whether the card row is hidden.
     */
    boolean hasExternalDirs=false;

    /**
     * True only for the MEDIA_MOUNTED state; read-only or removed states count as not mounted.
     */
    public boolean isExternalStorageMounted(){
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        binding=  DataBindingUtil.inflate(inflater, R.layout.dialog_memory, container, false);
        View root=binding.getRoot();

        sizeCalculator = new StorageUtils();

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Its subdirectories are the candidate mount points scanned for a card further down.
        File storage = new File("/storage");
        String phoneMemoryPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        try {

            // If the total size is not positive, percentUsed throws and the catch below skips the
            // whole internal row.
            int progressValue = percentUsed(phoneMemoryPath);

            if (progressValue != -1) {
                DrawableCompat.setTint(binding.internalProgressBar.getProgressDrawable(), getResources().getColor(R.color.md_blue_grey_800));
                binding.internalProgressBar.setMax(100);
                binding.internalProgressBar.setProgress(progressValue);
                SpannableStringBuilder ssBuilder = new SpannableStringBuilder("Internal storage (" + sizeCalculator.formatSize(sizeCalculator.getTotalBytes(phoneMemoryPath)) + ")");
                StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);

                // For "Internal storage (…)" the open paren is at index 17, so italics start at 18
                // and cover the size and the closing paren.
                int indexOfBracket = indexAfterOpenParen(ssBuilder);

                ssBuilder.setSpan(italicSpan, indexOfBracket, ssBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.internalStorageText.setText(ssBuilder);
                binding.internalFreeText.setText(String.format("%s free", sizeCalculator.formatSize(sizeCalculator.getAvailableBytes(phoneMemoryPath))));
                animateProgress(1, binding.internalProgressBar, progressValue);
            }

        } catch (MemoryNotAccessibleException e) {
            e.printStackTrace();
        }

        if (isExternalStorageMounted()) {
            try {
                // listFiles is null when /storage cannot be listed; the card row is then hidden.
                File[] storageDirs = storage.listFiles();
                // Each qualifying directory writes into the same card views, so if several
                // qualify, the last one listed is what stays on screen.
                for (File file : storageDirs != null ? storageDirs : new File[0]) {

                    if (file.isDirectory()) {
                        // Internal and emulated mount points are skipped; any other directory is shown as the SD card
                        if (!(file.getName().equals("self") || file.getName().equals("knox-emulated") || file.getName().equals("emulated")
                                || file.getName().equals("sdcard0") || file.getName().equals("container") || file.getName().equals("enc_emulated"))) {

                            try {
                                // The flag and visibility are set before the size is read, so a
                                // card whose size cannot be read still shows its row, but without
                                // fresh values.
                                hasExternalDirs = true;
                                binding.sdCardLayout.setVisibility(View.VISIBLE);

                                int progressValue = percentUsed(file.getAbsolutePath());

                                if (progressValue != -1) {
                                    DrawableCompat.setTint(binding.sdCardProgressBar.getProgressDrawable(), getResources().getColor(R.color.md_blue_grey_800));
                                    binding.sdCardProgressBar.setMax(100);
                                    binding.sdCardProgressBar.setProgress(progressValue);
                                    SpannableStringBuilder ssBuilder = new SpannableStringBuilder("sdcard (" + sizeCalculator.formatSize(sizeCalculator.getTotalBytes(file.getAbsolutePath())) + ")");
                                    StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);

                                    // For "sdcard (…)" the paren is at index 7, so italics start
                                    // at 8.
                                    int indexOfBracket = indexAfterOpenParen(ssBuilder);

                                    ssBuilder.setSpan(italicSpan, indexOfBracket, ssBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    binding.sdCardStorageText.setText(ssBuilder);
                                    binding.sdCardFreeText.setText(String.format("%s free", sizeCalculator.formatSize(sizeCalculator.getAvailableBytes(file.getAbsolutePath()))));
                                    animateProgress(1, binding.sdCardProgressBar, progressValue);
                                }


                            } catch (AppBasedException e) {
                                e.printStackTrace();

                            }  catch (Throwable t){
                                // Other failures are wrapped so that printing goes through
                                // AppBasedException and so reaches the application logger.
                                new AppBasedException(t).printStackTrace();
                            }


                        }

                    }
                }
                // A null listing iterates nothing and also lands here, hiding the row unless an
                // earlier resume of this instance set the flag.
                if(! hasExternalDirs){
                    binding.sdCardLayout.setVisibility(View.GONE);
                }
            } catch (AppBasedException e) {
                e.printStackTrace();
            }
        }else{
            // Unmounted storage hides the card row without scanning /storage.
            binding.sdCardLayout.setVisibility(View.GONE);
        }


    }

    /**
     * Only the sign of delay matters: a positive value adds a 300 ms start delay. The animation
     * always lasts 500 ms and starts from 0.
     */
    private void animateProgress(int delay, ProgressBar progressBar, int percent) {
        Animation a = new ProgressBarAnimation(progressBar, 0, percent);
        a.setDuration(500);
        a.setInterpolator(new AccelerateDecelerateInterpolator());
        if (delay > 0) {
            a.setStartOffset(300);
        }
        progressBar.startAnimation(a);
    }

    /**
     * Returns 0 when there is no open paren, since indexOf gives -1, and the whole label would
     * then be italic.
     */
    private int indexAfterOpenParen(SpannableStringBuilder ssBuilder) {
        return ssBuilder.toString().indexOf("(") + 1;
    }

    // Returns the used share of the storage at the given path, in percent
    private int percentUsed(String path) throws MemoryNotAccessibleException {

        StorageUtils storage = new StorageUtils();
        long available = storage.getAvailableBytes(path);

        long total = storage.getTotalBytes(path);

        // A total of zero would make the long division below throw ArithmeticException, so a
        // non-positive total is reported as inaccessible instead.
        if (total <= 0) {
            throw new MemoryNotAccessibleException("Cannot compute memory for " + path);
        }

        // Integer division truncates the used share: with 333 of 1000 bytes free, 100*333/1000
        // gives 33, so 67 is returned.
        return (int) (100 - (100 * available / total));
    }
}
