/*
 * Turns Android data binding requests for the app's layouts into binding objects. Given a layout
 * resource id and an inflated root view, it picks a binding class; given a root tag string, it
 * returns the layout resource id. Two static tables drive this. INTERNAL_LAYOUT_ID_LOOKUP reduces
 * resource ids to small switch keys for getDataBinder, and InnerLayoutIdLookup maps each
 * per-folder tag back to its resource id for getLayoutId. The root's tag picks among the default,
 * land and xlarge-land variants. So a layout's entries in both tables and its switch case must
 * list the same tags. collectDependencies and convertBrIdToString answer the remaining
 * DataBinderMapper queries.
 */
package com.pribebex;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pribebex.databinding.AboutDialogBinding;
import com.pribebex.databinding.AppVersionBinding;
import com.pribebex.databinding.AnswerBinding;
import com.pribebex.databinding.CancelSaveBindingImpl;
import com.pribebex.databinding.ChapterItemBinding;
import com.pribebex.databinding.ChapterItemBindingImpl;
import com.pribebex.databinding.ButtonBindingImpl;
import com.pribebex.databinding.ConfirmDialogBindingImpl;
import com.pribebex.databinding.CourseCardBindingImpl;
import com.pribebex.databinding.CourseListBindingImpl;
import com.pribebex.databinding.CourseSettingsBinding;
import com.pribebex.databinding.CourseSettingsLandBinding;
import com.pribebex.databinding.CourseSettingsXlargeLandBinding;
import com.pribebex.databinding.ImagePreviewBinding;
import com.pribebex.databinding.ItemTextAltBinding;
import com.pribebex.databinding.ItemTextBinding;
import com.pribebex.databinding.LessonCardLandBinding;
import com.pribebex.databinding.LessonCardXlargeLandBinding;
import com.pribebex.databinding.LessonCardDefaultBinding;
import com.pribebex.databinding.LessonListBinding;
import com.pribebex.databinding.LessonListBindingAltImpl;
import com.pribebex.databinding.LessonListBindingImpl;
import com.pribebex.databinding.LoadingReciteBinding;
import com.pribebex.databinding.MediaDetailBindingImpl;
import com.pribebex.databinding.MediaDetailBindingLandImpl;
import com.pribebex.databinding.PasswordSignupBindingImpl;
import com.pribebex.databinding.PdfViewerAltBinding;
import com.pribebex.databinding.PdfViewerBinding;
import com.pribebex.databinding.QuestionBindingImpl;
import com.pribebex.databinding.QuizBindingImpl;
import com.pribebex.databinding.QuizIntroBinding;
import com.pribebex.databinding.QuizResultBindingImpl;
import com.pribebex.databinding.ReciteChipGroupBinding;
import com.pribebex.databinding.RetryLayoutBindingImpl;
import com.pribebex.databinding.RetryLayoutBindingLandImpl;
import com.pribebex.databinding.SlideImageBinding;
import com.pribebex.databinding.StepperBinding;
import com.pribebex.databinding.StorageBrowseBindingImpl;
import com.pribebex.databinding.StorageInfoAltBinding;
import com.pribebex.databinding.StorageInfoBinding;
import com.pribebex.databinding.TimePickerBindingImpl;
import com.pribebex.databinding.UpdaterBindingAltImpl;
import com.pribebex.databinding.UpdaterBindingImpl;
import com.pribebex.databinding.VideoPlayerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Instances hold no fields of their own. Every table is static and is only read after class
 * initialisation, so any instance can serve any number of calls.
 */
public class LayoutDataBinderMapper extends DataBinderMapper {

  /**
   * Keys start at 1 because SparseIntArray.get returns 0 for an id it does not hold, and
   * getDataBinder treats a key that is not above 0 as an unknown layout. The thirty keys run from
   * 1 to 30 without gaps. Adding a layout needs an unused key, a put in the static block below and
   * a matching case in the switch.
   */
  final static int LAYOUT_ABOUTDIALOG = 1;

  final static int LAYOUT_ACTIVITYCOURSE = 2;

  final static int LAYOUT_ACTIVITYCOURSESUMMARY = 3;

  final static int LAYOUT_ACTIVITYFILEVIEWER = 4;

  final static int LAYOUT_ACTIVITYMAIN = 5;

  final static int LAYOUT_ACTIVITYPDFVIEWER = 6;

  /**
   * activity_quiz is one of the layouts that has only a default-folder variant. Its case accepts a
   * single tag.
   */
  final static int LAYOUT_ACTIVITYQUIZ = 7;

  final static int LAYOUT_ACTIVITYSETTING = 8;

  final static int LAYOUT_ACTIVITYSTEPPER = 9;

  final static int LAYOUT_ACTIVITYVIDEOPREVIEW = 10;

  final static int LAYOUT_DIALOGAPPUPDATER = 11;

  final static int LAYOUT_DIALOGCOURSEUPDATION = 12;

  final static int LAYOUT_DIALOGDELETE = 13;

  final static int LAYOUT_DIALOGFRAGMENTDEPARTMENT = 14;

  final static int LAYOUT_DIALOGMEMORY = 15;

  final static int LAYOUT_DIALOGQUIZANSWER = 16;

  final static int LAYOUT_DOCUMENTPAGE = 17;

  final static int LAYOUT_FRAGMENTDEPARTMENTSELECTOR = 18;

  final static int LAYOUT_FRAGMENTINSTRUCTION = 19;

  final static int LAYOUT_FRAGMENTQUESTION = 20;

  final static int LAYOUT_FRAGMENTQUIZ = 21;

  final static int LAYOUT_FRAGMENTQUIZRESULT = 22;

  final static int LAYOUT_FRAGMENTSTORAGEDIRECTORY = 23;

  final static int LAYOUT_FRAGMENTTIMEPICKERVIEW = 24;

  final static int LAYOUT_ITEMCOURSE = 25;

  final static int LAYOUT_ITEMLESSON = 26;

  final static int LAYOUT_ITEMLESSONDETAIL = 27;

  final static int LAYOUT_ITEMPPTSLIDE = 28;

  final static int LAYOUT_ITEMQUIZVIEW = 29;

  /**
   * This is the highest key. The lookup table's initial capacity of 30 equals it, one slot per
   * key.
   */
  final static int LAYOUT_ITEMVIDEOPDF = 30;

  // Maps layout resource ids to the keys used by the switch in getDataBinder
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(30);

  static {
    // The table is filled once when the class loads, before any getDataBinder call can read it.
    // Each of the thirty layouts is put exactly once, so every listed resource id resolves to one
    // key. An id left out here yields 0, and the single-view getDataBinder then returns null for
    // it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.about_dialog, LAYOUT_ABOUTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_course, LAYOUT_ACTIVITYCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_course_summary, LAYOUT_ACTIVITYCOURSESUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_file_viewer, LAYOUT_ACTIVITYFILEVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pdf_viewer, LAYOUT_ACTIVITYPDFVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_quiz, LAYOUT_ACTIVITYQUIZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_stepper, LAYOUT_ACTIVITYSTEPPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_preview, LAYOUT_ACTIVITYVIDEOPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_app_updater, LAYOUT_DIALOGAPPUPDATER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_course_updation, LAYOUT_DIALOGCOURSEUPDATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_delete, LAYOUT_DIALOGDELETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_department, LAYOUT_DIALOGFRAGMENTDEPARTMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_memory, LAYOUT_DIALOGMEMORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_quiz_answer, LAYOUT_DIALOGQUIZANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.document_page, LAYOUT_DOCUMENTPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_department_selector, LAYOUT_FRAGMENTDEPARTMENTSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_instruction, LAYOUT_FRAGMENTINSTRUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_question, LAYOUT_FRAGMENTQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_quiz, LAYOUT_FRAGMENTQUIZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_quiz_result, LAYOUT_FRAGMENTQUIZRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_storage_directory, LAYOUT_FRAGMENTSTORAGEDIRECTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_time_picker_view, LAYOUT_FRAGMENTTIMEPICKERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_course, LAYOUT_ITEMCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_lesson, LAYOUT_ITEMLESSON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_lesson_detail, LAYOUT_ITEMLESSONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ppt_slide, LAYOUT_ITEMPPTSLIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_quiz_view, LAYOUT_ITEMQUIZVIEW);
    // item_video_pdf takes key 30, so after this put the table holds thirty entries, exactly its
    // initial capacity.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_pdf, LAYOUT_ITEMVIDEOPDF);
  }

  /**
   * Reports the other mappers that the data binding runtime should consult alongside this one, for
   * ids and tags this class does not list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for the single mapper it will hold.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The mapper from the androidx base adapters package is the only dependency, so the returned
    // list always has exactly one element.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Translates a BR variable id into its name. Only id 0, named "_all", is registered. Any other
   * id makes SparseArray.get return null rather than throw.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Reading sKeys here is what first initialises InnerBrLookup and runs its static block.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Builds the binding for a single inflated root in two lookups, in order. First the resource id
   * is reduced to a key, then the root's tag chooses the class inside that key's case. An id
   * outside the table returns null. A known id with a null tag, or with a tag not listed for that
   * layout, throws instead of returning null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.dialog_delete yields 13, while an id that was never put into the table
    // yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero is the only value the table can return for a missing id, because every stored key is at
    // least 1.
    if(localizedLayoutId > 0) {
      // The tag is the string written on the layout root, in the form "<resource folder>/<layout
      // name>_0", and it picks the variant class. For example, a root inflated from
      // layout-land/about_dialog.xml carries "layout-land/about_dialog_0" and gets an
      // AppVersionBinding. Variants that share their views and ids share one class.
      final Object tag = view.getTag();
      // Without a tag the variant cannot be told apart, so a known layout whose root has no tag
      // ends the call with an exception rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each of the thirty keys has a case, and each case either returns a new binding or throws.
      // So control never falls into the next case and never reaches the final return once a key is
      // found.
      switch(localizedLayoutId) {
        // Tags are matched with String.equals against exact literals. The order of the if
        // statements therefore does not change the result, and each tag string appears once per
        // case. Only the default folder gets AboutDialogBinding here.
        case  LAYOUT_ABOUTDIALOG: {
          if ("layout/about_dialog_0".equals(tag)) {
            return new AboutDialogBinding(component, view);
          }
          if ("layout-xlarge-land/about_dialog_0".equals(tag)) {
            return new AppVersionBinding(component, view);
          }
          if ("layout-land/about_dialog_0".equals(tag)) {
            return new AppVersionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for about_dialog is invalid. Received: " + tag);
        }
        // All three folders of activity_course build the same CourseListBindingImpl. The checks
        // only serve to reject tags from folders that are not listed.
        case  LAYOUT_ACTIVITYCOURSE: {
          if ("layout/activity_course_0".equals(tag)) {
            return new CourseListBindingImpl(component, view);
          }
          if ("layout-land/activity_course_0".equals(tag)) {
            return new CourseListBindingImpl(component, view);
          }
          if ("layout-xlarge-land/activity_course_0".equals(tag)) {
            return new CourseListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_course is invalid. Received: " + tag);
        }
        // Each folder gets its own class here: LessonListBindingImpl for land,
        // LessonListBindingAltImpl for xlarge-land and LessonListBinding for the default folder.
        // Which class comes back depends on which folder the root was inflated from.
        case  LAYOUT_ACTIVITYCOURSESUMMARY: {
          if ("layout-land/activity_course_summary_0".equals(tag)) {
            return new LessonListBindingImpl(component, view);
          }
          if ("layout-xlarge-land/activity_course_summary_0".equals(tag)) {
            return new LessonListBindingAltImpl(component, view);
          }
          if ("layout/activity_course_summary_0".equals(tag)) {
            return new LessonListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_course_summary is invalid. Received: " + tag);
        }
        // activity_file_viewer has no xlarge-land entry in either table. A root tagged
        // "layout-xlarge-land/activity_file_viewer_0" would fall through both checks to the throw
        // below.
        case  LAYOUT_ACTIVITYFILEVIEWER: {
          if ("layout-land/activity_file_viewer_0".equals(tag)) {
            return new MediaDetailBindingLandImpl(component, view);
          }
          if ("layout/activity_file_viewer_0".equals(tag)) {
            return new MediaDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_file_viewer is invalid. Received: " + tag);
        }
        // All three activity_main folders share PasswordSignupBindingImpl, so the returned class
        // does not depend on orientation or screen size.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout-xlarge-land/activity_main_0".equals(tag)) {
            return new PasswordSignupBindingImpl(component, view);
          }
          if ("layout-land/activity_main_0".equals(tag)) {
            return new PasswordSignupBindingImpl(component, view);
          }
          if ("layout/activity_main_0".equals(tag)) {
            return new PasswordSignupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        // The default and land folders share PdfViewerBinding. Only xlarge-land gets
        // PdfViewerAltBinding.
        case  LAYOUT_ACTIVITYPDFVIEWER: {
          if ("layout/activity_pdf_viewer_0".equals(tag)) {
            return new PdfViewerBinding(component, view);
          }
          if ("layout-land/activity_pdf_viewer_0".equals(tag)) {
            return new PdfViewerBinding(component, view);
          }
          if ("layout-xlarge-land/activity_pdf_viewer_0".equals(tag)) {
            return new PdfViewerAltBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pdf_viewer is invalid. Received: " + tag);
        }
        // Only the default folder is accepted. A landscape tag for activity_quiz reaches the
        // IllegalArgumentException, which quotes the received tag.
        case  LAYOUT_ACTIVITYQUIZ: {
          if ("layout/activity_quiz_0".equals(tag)) {
            return new LoadingReciteBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_quiz is invalid. Received: " + tag);
        }
        // Each of the three activity_setting folders has its own binding class, one per folder,
        // unlike layouts whose variants share a class.
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout-xlarge-land/activity_setting_0".equals(tag)) {
            return new CourseSettingsXlargeLandBinding(component, view);
          }
          if ("layout/activity_setting_0".equals(tag)) {
            return new CourseSettingsBinding(component, view);
          }
          if ("layout-land/activity_setting_0".equals(tag)) {
            return new CourseSettingsLandBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        // activity_stepper has a single accepted tag, the default folder.
        case  LAYOUT_ACTIVITYSTEPPER: {
          if ("layout/activity_stepper_0".equals(tag)) {
            return new StepperBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_stepper is invalid. Received: " + tag);
        }
        // All three activity_video_preview folders build VideoPlayerBindingImpl.
        case  LAYOUT_ACTIVITYVIDEOPREVIEW: {
          if ("layout-xlarge-land/activity_video_preview_0".equals(tag)) {
            return new VideoPlayerBindingImpl(component, view);
          }
          if ("layout-land/activity_video_preview_0".equals(tag)) {
            return new VideoPlayerBindingImpl(component, view);
          }
          if ("layout/activity_video_preview_0".equals(tag)) {
            return new VideoPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_preview is invalid. Received: " + tag);
        }
        // dialog_app_updater has no land entry, either here or in InnerLayoutIdLookup. Only the
        // default folder and xlarge-land are accepted, each with its own class.
        case  LAYOUT_DIALOGAPPUPDATER: {
          if ("layout/dialog_app_updater_0".equals(tag)) {
            return new UpdaterBindingImpl(component, view);
          }
          if ("layout-xlarge-land/dialog_app_updater_0".equals(tag)) {
            return new UpdaterBindingAltImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_app_updater is invalid. Received: " + tag);
        }
        // Both landscape folders map to RetryLayoutBindingLandImpl, and the default folder maps to
        // RetryLayoutBindingImpl.
        case  LAYOUT_DIALOGCOURSEUPDATION: {
          if ("layout-xlarge-land/dialog_course_updation_0".equals(tag)) {
            return new RetryLayoutBindingLandImpl(component, view);
          }
          if ("layout/dialog_course_updation_0".equals(tag)) {
            return new RetryLayoutBindingImpl(component, view);
          }
          if ("layout-land/dialog_course_updation_0".equals(tag)) {
            return new RetryLayoutBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_course_updation is invalid. Received: " + tag);
        }
        // From here through fragment_time_picker_view, most cases accept only the default-folder
        // tag, each with its own class. dialog_memory is the exception, adding an xlarge-land
        // entry.
        case  LAYOUT_DIALOGDELETE: {
          if ("layout/dialog_delete_0".equals(tag)) {
            return new ConfirmDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_delete is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFRAGMENTDEPARTMENT: {
          if ("layout/dialog_fragment_department_0".equals(tag)) {
            return new CancelSaveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_department is invalid. Received: " + tag);
        }
        // dialog_memory accepts the default folder and xlarge-land only. A land tag would throw.
        case  LAYOUT_DIALOGMEMORY: {
          if ("layout/dialog_memory_0".equals(tag)) {
            return new StorageInfoBinding(component, view);
          }
          if ("layout-xlarge-land/dialog_memory_0".equals(tag)) {
            return new StorageInfoAltBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_memory is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGQUIZANSWER: {
          if ("layout/dialog_quiz_answer_0".equals(tag)) {
            return new AnswerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_quiz_answer is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCUMENTPAGE: {
          if ("layout/document_page_0".equals(tag)) {
            return new ImagePreviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for document_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEPARTMENTSELECTOR: {
          if ("layout/fragment_department_selector_0".equals(tag)) {
            return new ReciteChipGroupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_department_selector is invalid. Received: " + tag);
        }
        // As with the other single-folder cases, the tag must be exactly
        // "layout/fragment_instruction_0". Any other string, including a different folder prefix,
        // throws.
        case  LAYOUT_FRAGMENTINSTRUCTION: {
          if ("layout/fragment_instruction_0".equals(tag)) {
            return new QuizIntroBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_instruction is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQUESTION: {
          if ("layout/fragment_question_0".equals(tag)) {
            return new QuestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_question is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQUIZ: {
          if ("layout/fragment_quiz_0".equals(tag)) {
            return new QuizBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_quiz is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQUIZRESULT: {
          if ("layout/fragment_quiz_result_0".equals(tag)) {
            return new QuizResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_quiz_result is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTORAGEDIRECTORY: {
          if ("layout/fragment_storage_directory_0".equals(tag)) {
            return new StorageBrowseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_storage_directory is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTIMEPICKERVIEW: {
          if ("layout/fragment_time_picker_view_0".equals(tag)) {
            return new TimePickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_time_picker_view is invalid. Received: " + tag);
        }
        // All three item_course folders share CourseCardBindingImpl.
        case  LAYOUT_ITEMCOURSE: {
          if ("layout/item_course_0".equals(tag)) {
            return new CourseCardBindingImpl(component, view);
          }
          if ("layout-xlarge-land/item_course_0".equals(tag)) {
            return new CourseCardBindingImpl(component, view);
          }
          if ("layout-land/item_course_0".equals(tag)) {
            return new CourseCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_course is invalid. Received: " + tag);
        }
        // The default and land folders share ItemTextBinding. xlarge-land alone gets
        // ItemTextAltBinding.
        case  LAYOUT_ITEMLESSON: {
          if ("layout-land/item_lesson_0".equals(tag)) {
            return new ItemTextBinding(component, view);
          }
          if ("layout-xlarge-land/item_lesson_0".equals(tag)) {
            return new ItemTextAltBinding(component, view);
          }
          if ("layout/item_lesson_0".equals(tag)) {
            return new ItemTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_lesson is invalid. Received: " + tag);
        }
        // Each of the three item_lesson_detail folders has a distinct class: default, land and
        // xlarge-land.
        case  LAYOUT_ITEMLESSONDETAIL: {
          if ("layout/item_lesson_detail_0".equals(tag)) {
            return new LessonCardDefaultBinding(component, view);
          }
          if ("layout-land/item_lesson_detail_0".equals(tag)) {
            return new LessonCardLandBinding(component, view);
          }
          if ("layout-xlarge-land/item_lesson_detail_0".equals(tag)) {
            return new LessonCardXlargeLandBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_lesson_detail is invalid. Received: " + tag);
        }
        // item_ppt_slide accepts only the default folder.
        case  LAYOUT_ITEMPPTSLIDE: {
          if ("layout/item_ppt_slide_0".equals(tag)) {
            return new SlideImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ppt_slide is invalid. Received: " + tag);
        }
        // All three item_quiz_view folders share ButtonBindingImpl.
        case  LAYOUT_ITEMQUIZVIEW: {
          if ("layout/item_quiz_view_0".equals(tag)) {
            return new ButtonBindingImpl(component, view);
          }
          if ("layout-land/item_quiz_view_0".equals(tag)) {
            return new ButtonBindingImpl(component, view);
          }
          if ("layout-xlarge-land/item_quiz_view_0".equals(tag)) {
            return new ButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_quiz_view is invalid. Received: " + tag);
        }
        // xlarge-land gets ChapterItemBindingImpl, while the default and land folders share
        // ChapterItemBinding.
        case  LAYOUT_ITEMVIDEOPDF: {
          if ("layout-xlarge-land/item_video_pdf_0".equals(tag)) {
            return new ChapterItemBindingImpl(component, view);
          }
          if ("layout/item_video_pdf_0".equals(tag)) {
            return new ChapterItemBinding(component, view);
          }
          if ("layout-land/item_video_pdf_0".equals(tag)) {
            return new ChapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_pdf is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in the table, because every matched key returns or
    // throws inside the switch.
    return null;
  }

  /**
   * Inverts the tag scheme: a root's tag string is looked up in InnerLayoutIdLookup to recover its
   * layout resource id. For example, "layout-land/item_lesson_0" gives R.layout.item_lesson. The
   * result 0 means "not found", both for a null tag and for any tag that is not in the map.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 directly, without consulting the map.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an unknown tag. The value is unboxed only after the null check
    // on the next line, so an unknown tag gives 0 instead of a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Overload for a root made of several views. For a known layout id it only checks that the first
   * view has a tag, and every path ends in null. None of the thirty layouts gets a binding through
   * it.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any table lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same key lookup as the single-view overload: 0 means the id is not listed.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is read. The other views in the array are not inspected.
      final Object tag = views[0].getTag();
      // The rule matches the single-view overload: a known layout id with an untagged first view
      // throws.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached for unknown ids and for known ids whose first view has a tag alike.
    return null;
  }

  /**
   * Holds BR id names in a nested class. The JVM initialises a nested class on first use, so this
   * table is built only when convertBrIdToString first reads it.
   */
  private static class InnerBrLookup {
    /**
     * The capacity is 2, but the static block below puts a single entry.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 is the only entry, so "_all" is the only name convertBrIdToString can return.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Like InnerBrLookup, this table is built on its first use, which is in getLayoutId.
   * getDataBinder never reads it and compares tag literals directly instead.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds the 59 tags put below, one per layout folder variant. Several tags share a resource
     * id, so the map is many-to-one. For example, three tags all resolve to
     * R.layout.activity_course.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(59);

    static {
      // Tags follow the same "<folder>/<name>_0" form that getDataBinder compares against. A tag
      // added here without a matching check in that switch would resolve to an id whose binding
      // then throws IllegalArgumentException.
      sKeys.put("layout/about_dialog_0", com.pribebex.R.layout.about_dialog);
      sKeys.put("layout-xlarge-land/about_dialog_0", com.pribebex.R.layout.about_dialog);
      sKeys.put("layout-land/about_dialog_0", com.pribebex.R.layout.about_dialog);
      sKeys.put("layout/activity_course_0", com.pribebex.R.layout.activity_course);
      sKeys.put("layout-land/activity_course_0", com.pribebex.R.layout.activity_course);
      sKeys.put("layout-xlarge-land/activity_course_0", com.pribebex.R.layout.activity_course);
      sKeys.put("layout-land/activity_course_summary_0", com.pribebex.R.layout.activity_course_summary);
      sKeys.put("layout-xlarge-land/activity_course_summary_0", com.pribebex.R.layout.activity_course_summary);
      sKeys.put("layout/activity_course_summary_0", com.pribebex.R.layout.activity_course_summary);
      sKeys.put("layout-land/activity_file_viewer_0", com.pribebex.R.layout.activity_file_viewer);
      sKeys.put("layout/activity_file_viewer_0", com.pribebex.R.layout.activity_file_viewer);
      // The three activity_main tags all resolve to one id. The caller learns only the layout
      // here, and the folder matters again only when getDataBinder reads the tag.
      sKeys.put("layout-xlarge-land/activity_main_0", com.pribebex.R.layout.activity_main);
      sKeys.put("layout-land/activity_main_0", com.pribebex.R.layout.activity_main);
      sKeys.put("layout/activity_main_0", com.pribebex.R.layout.activity_main);
      sKeys.put("layout/activity_pdf_viewer_0", com.pribebex.R.layout.activity_pdf_viewer);
      sKeys.put("layout-land/activity_pdf_viewer_0", com.pribebex.R.layout.activity_pdf_viewer);
      sKeys.put("layout-xlarge-land/activity_pdf_viewer_0", com.pribebex.R.layout.activity_pdf_viewer);
      sKeys.put("layout/activity_quiz_0", com.pribebex.R.layout.activity_quiz);
      sKeys.put("layout-xlarge-land/activity_setting_0", com.pribebex.R.layout.activity_setting);
      sKeys.put("layout/activity_setting_0", com.pribebex.R.layout.activity_setting);
      sKeys.put("layout-land/activity_setting_0", com.pribebex.R.layout.activity_setting);
      sKeys.put("layout/activity_stepper_0", com.pribebex.R.layout.activity_stepper);
      sKeys.put("layout-xlarge-land/activity_video_preview_0", com.pribebex.R.layout.activity_video_preview);
      sKeys.put("layout-land/activity_video_preview_0", com.pribebex.R.layout.activity_video_preview);
      sKeys.put("layout/activity_video_preview_0", com.pribebex.R.layout.activity_video_preview);
      sKeys.put("layout/dialog_app_updater_0", com.pribebex.R.layout.dialog_app_updater);
      sKeys.put("layout-xlarge-land/dialog_app_updater_0", com.pribebex.R.layout.dialog_app_updater);
      sKeys.put("layout-xlarge-land/dialog_course_updation_0", com.pribebex.R.layout.dialog_course_updation);
      sKeys.put("layout/dialog_course_updation_0", com.pribebex.R.layout.dialog_course_updation);
      sKeys.put("layout-land/dialog_course_updation_0", com.pribebex.R.layout.dialog_course_updation);
      sKeys.put("layout/dialog_delete_0", com.pribebex.R.layout.dialog_delete);
      sKeys.put("layout/dialog_fragment_department_0", com.pribebex.R.layout.dialog_fragment_department);
      // dialog_memory has two tags here, matching the two checks in its switch case.
      sKeys.put("layout/dialog_memory_0", com.pribebex.R.layout.dialog_memory);
      sKeys.put("layout-xlarge-land/dialog_memory_0", com.pribebex.R.layout.dialog_memory);
      sKeys.put("layout/dialog_quiz_answer_0", com.pribebex.R.layout.dialog_quiz_answer);
      sKeys.put("layout/document_page_0", com.pribebex.R.layout.document_page);
      sKeys.put("layout/fragment_department_selector_0", com.pribebex.R.layout.fragment_department_selector);
      sKeys.put("layout/fragment_instruction_0", com.pribebex.R.layout.fragment_instruction);
      sKeys.put("layout/fragment_question_0", com.pribebex.R.layout.fragment_question);
      sKeys.put("layout/fragment_quiz_0", com.pribebex.R.layout.fragment_quiz);
      sKeys.put("layout/fragment_quiz_result_0", com.pribebex.R.layout.fragment_quiz_result);
      sKeys.put("layout/fragment_storage_directory_0", com.pribebex.R.layout.fragment_storage_directory);
      sKeys.put("layout/fragment_time_picker_view_0", com.pribebex.R.layout.fragment_time_picker_view);
      sKeys.put("layout/item_course_0", com.pribebex.R.layout.item_course);
      sKeys.put("layout-xlarge-land/item_course_0", com.pribebex.R.layout.item_course);
      sKeys.put("layout-land/item_course_0", com.pribebex.R.layout.item_course);
      sKeys.put("layout-land/item_lesson_0", com.pribebex.R.layout.item_lesson);
      sKeys.put("layout-xlarge-land/item_lesson_0", com.pribebex.R.layout.item_lesson);
      sKeys.put("layout/item_lesson_0", com.pribebex.R.layout.item_lesson);
      sKeys.put("layout/item_lesson_detail_0", com.pribebex.R.layout.item_lesson_detail);
      sKeys.put("layout-land/item_lesson_detail_0", com.pribebex.R.layout.item_lesson_detail);
      sKeys.put("layout-xlarge-land/item_lesson_detail_0", com.pribebex.R.layout.item_lesson_detail);
      sKeys.put("layout/item_ppt_slide_0", com.pribebex.R.layout.item_ppt_slide);
      sKeys.put("layout/item_quiz_view_0", com.pribebex.R.layout.item_quiz_view);
      sKeys.put("layout-land/item_quiz_view_0", com.pribebex.R.layout.item_quiz_view);
      sKeys.put("layout-xlarge-land/item_quiz_view_0", com.pribebex.R.layout.item_quiz_view);
      sKeys.put("layout-xlarge-land/item_video_pdf_0", com.pribebex.R.layout.item_video_pdf);
      sKeys.put("layout/item_video_pdf_0", com.pribebex.R.layout.item_video_pdf);
      // This is the last entry. With it, all three item_video_pdf folders resolve to
      // R.layout.item_video_pdf.
      sKeys.put("layout-land/item_video_pdf_0", com.pribebex.R.layout.item_video_pdf);
    }
  }
}
