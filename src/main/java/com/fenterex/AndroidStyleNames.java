/*
 * Builds two lookup tables that turn numeric Android framework resource ids back into readable
 * names. One maps android.R.style ids to dotted style names such as "Theme.Holo.Light", and the
 * other maps android.R.attr ids to attribute names such as "layout_width". Both methods are
 * static, take no input and fill a new HashMap on each call, so they share no state and may be
 * called in any order or repeatedly. Most entries go in through ParamMap.putEntries calls that
 * each carry four id/name pairs, and a few direct put calls at the end of each method add the
 * rest. The maps are raw types whose keys are the int constants autoboxed to Integer and whose
 * values are String names, so a caller gets null from get for any id that no call here adds.
 */
package com.fenterex;

import android.annotation.SuppressLint;

import java.util.HashMap;

/**
 * Map IDs into an entry name.
 */
public final class AndroidStyleNames {
    /** Builds a map from android.R.style resource ids to their style names. */
    @SuppressLint("InlinedApi")
    public static HashMap createStyleNameMap() {
        // A new map per call means the caller gets its own table and can change it without
        // affecting later calls. The cost is rebuilding a little over seven hundred entries each
        // time, starting from HashMap's default capacity and resizing as it grows. A caller that
        // looks names up often may want to keep the returned map rather than call this again. The
        // raw type means lookups compile with any key type, but only Integer keys equal to the
        // stored ones will match.
        HashMap hashMap = new HashMap<>();
        // Every putEntries call below has the same argument layout: the first resource id, then
        // the target map, then the name for that first id, followed by three more id/name pairs. A
        // new call must keep this layout, so that each name sits directly after its own id. Here,
        // for example, android.R.style.Animation_Dialog is paired with "Animation.Dialog". A name
        // placed next to the wrong id would label that id incorrectly with no error, because
        // nothing here checks a name against its id.
        ParamMap.putEntries(android.R.style.Animation, hashMap, "Animation", android.R.style.Animation_Activity, "Animation.Activity", android.R.style.Animation_Dialog, "Animation.Dialog", android.R.style.Animation_InputMethod, "Animation.InputMethod");
        // The style names follow the platform rule that a dot in a style name becomes an
        // underscore in its R field name. The strings here reverse that rule: Animation_Toast is
        // stored as "Animation.Toast" and DeviceDefault_ButtonBar_AlertDialog as
        // "DeviceDefault.ButtonBar.AlertDialog". Calls hold a fixed batch of four pairs, so one
        // call can end one family and start the next. Here the Animation entries give way to the
        // DeviceDefault button bars.
        ParamMap.putEntries(android.R.style.Animation_Toast, hashMap, "Animation.Toast", android.R.style.Animation_Translucent, "Animation.Translucent", android.R.style.DeviceDefault_ButtonBar, "DeviceDefault.ButtonBar", android.R.style.DeviceDefault_ButtonBar_AlertDialog, "DeviceDefault.ButtonBar.AlertDialog");
        // The four pairs in a call are stored independently, so their order inside the call has no
        // effect on the result. A HashMap keeps no insertion order. Code that iterates the
        // returned map therefore sees the entries in hash order, not in the alphabetical order
        // used in this listing.
        ParamMap.putEntries(android.R.style.DeviceDefault_Light_ButtonBar, hashMap, "DeviceDefault.Light.ButtonBar", android.R.style.DeviceDefault_Light_ButtonBar_AlertDialog, "DeviceDefault.Light.ButtonBar.AlertDialog", android.R.style.DeviceDefault_Light_SegmentedButton, "DeviceDefault.Light.SegmentedButton", android.R.style.DeviceDefault_SegmentedButton, "DeviceDefault.SegmentedButton");
        // The Holo button bar styles use the same dotted form as the DeviceDefault ones above. For
        // example, Holo_Light_ButtonBar_AlertDialog becomes "Holo.Light.ButtonBar.AlertDialog",
        // with one dot for each underscore in the field name.
        ParamMap.putEntries(android.R.style.Holo_ButtonBar, hashMap, "Holo.ButtonBar", android.R.style.Holo_ButtonBar_AlertDialog, "Holo.ButtonBar.AlertDialog", android.R.style.Holo_Light_ButtonBar, "Holo.Light.ButtonBar", android.R.style.Holo_Light_ButtonBar_AlertDialog, "Holo.Light.ButtonBar.AlertDialog");
        // This batch spans two families: it ends the segmented-button entries and begins the
        // MediaButton ones. Because each batch is a fixed group of four, adding a new style
        // between two existing names means splitting the batches or adding a separate put. Simply
        // appending a fifth pair to one call does not fit the four-pair layout used throughout.
        ParamMap.putEntries(android.R.style.Holo_Light_SegmentedButton, hashMap, "Holo.Light.SegmentedButton", android.R.style.Holo_SegmentedButton, "Holo.SegmentedButton", android.R.style.MediaButton, "MediaButton", android.R.style.MediaButton_Ffwd, "MediaButton.Ffwd");
        // These are the remaining MediaButton variants, named by their last segment. Looking up
        // android.R.style.MediaButton_Play returns "MediaButton.Play". If a caller passes an id
        // from the app's own R.style class instead, get returns null, because only framework
        // android.R.style ids are added here.
        ParamMap.putEntries(android.R.style.MediaButton_Next, hashMap, "MediaButton.Next", android.R.style.MediaButton_Pause, "MediaButton.Pause", android.R.style.MediaButton_Play, "MediaButton.Play", android.R.style.MediaButton_Previous, "MediaButton.Previous");
        // The TextAppearance family begins with its base name "TextAppearance", which has no dot.
        // That entry and "TextAppearance.DeviceDefault" are separate keys with separate ids, so a
        // lookup never falls back from a child name to its parent.
        ParamMap.putEntries(android.R.style.MediaButton_Rew, hashMap, "MediaButton.Rew", android.R.style.TextAppearance, "TextAppearance", android.R.style.TextAppearance_DeviceDefault, "TextAppearance.DeviceDefault", android.R.style.TextAppearance_DeviceDefault_DialogWindowTitle, "TextAppearance.DeviceDefault.DialogWindowTitle");
        // The Inverse and size variants of DeviceDefault text appearances each get their own
        // entry. TextAppearance_DeviceDefault_Large_Inverse becomes
        // "TextAppearance.DeviceDefault.Large.Inverse", with every underscore turned into a dot,
        // including the one before Inverse.
        ParamMap.putEntries(android.R.style.TextAppearance_DeviceDefault_Inverse, hashMap, "TextAppearance.DeviceDefault.Inverse", android.R.style.TextAppearance_DeviceDefault_Large, "TextAppearance.DeviceDefault.Large", android.R.style.TextAppearance_DeviceDefault_Large_Inverse, "TextAppearance.DeviceDefault.Large.Inverse", android.R.style.TextAppearance_DeviceDefault_Medium, "TextAppearance.DeviceDefault.Medium");
        // The SearchResult entries keep two segments after DeviceDefault, so SearchResult_Subtitle
        // becomes "SearchResult.Subtitle" rather than one joined word. The conversion is purely
        // one underscore to one dot.
        ParamMap.putEntries(android.R.style.TextAppearance_DeviceDefault_Medium_Inverse, hashMap, "TextAppearance.DeviceDefault.Medium.Inverse", android.R.style.TextAppearance_DeviceDefault_SearchResult_Subtitle, "TextAppearance.DeviceDefault.SearchResult.Subtitle", android.R.style.TextAppearance_DeviceDefault_SearchResult_Title, "TextAppearance.DeviceDefault.SearchResult.Title", android.R.style.TextAppearance_DeviceDefault_Small, "TextAppearance.DeviceDefault.Small");
        // This batch moves into the Widget subtree of the DeviceDefault text appearances. The
        // longest name so far, TextAppearance_DeviceDefault_Widget_ActionBar_Subtitle, maps to a
        // six-segment dotted string. Nesting depth puts no limit on a key, because the key is only
        // the numeric id.
        ParamMap.putEntries(android.R.style.TextAppearance_DeviceDefault_Small_Inverse, hashMap, "TextAppearance.DeviceDefault.Small.Inverse", android.R.style.TextAppearance_DeviceDefault_Widget, "TextAppearance.DeviceDefault.Widget", android.R.style.TextAppearance_DeviceDefault_Widget_ActionBar_Menu, "TextAppearance.DeviceDefault.Widget.ActionBar.Menu", android.R.style.TextAppearance_DeviceDefault_Widget_ActionBar_Subtitle, "TextAppearance.DeviceDefault.Widget.ActionBar.Subtitle");
        // The ActionBar Subtitle and Title appearances come in plain and Inverse pairs. Each
        // member of a pair is its own id and its own entry, so removing one does not affect the
        // other.
        ParamMap.putEntries(android.R.style.TextAppearance_DeviceDefault_Widget_ActionBar_Subtitle_Inverse, hashMap, "TextAppearance.DeviceDefault.Widget.ActionBar.Subtitle.Inverse", android.R.style.TextAppearance_DeviceDefault_Widget_ActionBar_Title, "TextAppearance.DeviceDefault.Widget.ActionBar.Title", android.R.style.TextAppearance_DeviceDefault_Widget_ActionBar_Title_Inverse, "TextAppearance.DeviceDefault.Widget.ActionBar.Title.Inverse", android.R.style.TextAppearance_DeviceDefault_Widget_ActionMode_Subtitle, "TextAppearance.DeviceDefault.Widget.ActionMode.Subtitle");
        // These are the ActionMode title and subtitle appearances, plus the start of the
        // DeviceDefault widget button text. A lookup of
        // android.R.style.TextAppearance_DeviceDefault_Widget_Button returns
        // "TextAppearance.DeviceDefault.Widget.Button".
        ParamMap.putEntries(android.R.style.TextAppearance_DeviceDefault_Widget_ActionMode_Subtitle_Inverse, hashMap, "TextAppearance.DeviceDefault.Widget.ActionMode.Subtitle.Inverse", android.R.style.TextAppearance_DeviceDefault_Widget_ActionMode_Title, "TextAppearance.DeviceDefault.Widget.ActionMode.Title", android.R.style.TextAppearance_DeviceDefault_Widget_ActionMode_Title_Inverse, "TextAppearance.DeviceDefault.Widget.ActionMode.Title.Inverse", android.R.style.TextAppearance_DeviceDefault_Widget_Button, "TextAppearance.DeviceDefault.Widget.Button");
        // The DropDown and EditText widget appearances for DeviceDefault. IconMenu_Item keeps its
        // own underscore-to-dot split, giving "IconMenu.Item".
        ParamMap.putEntries(android.R.style.TextAppearance_DeviceDefault_Widget_DropDownHint, hashMap, "TextAppearance.DeviceDefault.Widget.DropDownHint", android.R.style.TextAppearance_DeviceDefault_Widget_DropDownItem, "TextAppearance.DeviceDefault.Widget.DropDownItem", android.R.style.TextAppearance_DeviceDefault_Widget_EditText, "TextAppearance.DeviceDefault.Widget.EditText", android.R.style.TextAppearance_DeviceDefault_Widget_IconMenu_Item, "TextAppearance.DeviceDefault.Widget.IconMenu.Item");
        // The PopupMenu appearances come in a base form and Large and Small forms, each stored
        // under its own id. The TabWidget entry closes this batch.
        ParamMap.putEntries(android.R.style.TextAppearance_DeviceDefault_Widget_PopupMenu, hashMap, "TextAppearance.DeviceDefault.Widget.PopupMenu", android.R.style.TextAppearance_DeviceDefault_Widget_PopupMenu_Large, "TextAppearance.DeviceDefault.Widget.PopupMenu.Large", android.R.style.TextAppearance_DeviceDefault_Widget_PopupMenu_Small, "TextAppearance.DeviceDefault.Widget.PopupMenu.Small", android.R.style.TextAppearance_DeviceDefault_Widget_TabWidget, "TextAppearance.DeviceDefault.Widget.TabWidget");
        // This batch finishes the DeviceDefault text appearances with the TextView variants and
        // WindowTitle. TextView_SpinnerItem becomes "TextView.SpinnerItem".
        ParamMap.putEntries(android.R.style.TextAppearance_DeviceDefault_Widget_TextView, hashMap, "TextAppearance.DeviceDefault.Widget.TextView", android.R.style.TextAppearance_DeviceDefault_Widget_TextView_PopupMenu, "TextAppearance.DeviceDefault.Widget.TextView.PopupMenu", android.R.style.TextAppearance_DeviceDefault_Widget_TextView_SpinnerItem, "TextAppearance.DeviceDefault.Widget.TextView.SpinnerItem", android.R.style.TextAppearance_DeviceDefault_WindowTitle, "TextAppearance.DeviceDefault.WindowTitle");
        // The platform-level DialogWindowTitle appearance, which has no theme family in its name,
        // precedes the Holo text appearances in this listing. The two do not clash, because the
        // keys are different ids even though the names share their last segment.
        ParamMap.putEntries(android.R.style.TextAppearance_DialogWindowTitle, hashMap, "TextAppearance.DialogWindowTitle", android.R.style.TextAppearance_Holo, "TextAppearance.Holo", android.R.style.TextAppearance_Holo_DialogWindowTitle, "TextAppearance.Holo.DialogWindowTitle", android.R.style.TextAppearance_Holo_Inverse, "TextAppearance.Holo.Inverse");
        // The Holo size appearances repeat the Large, Medium and Inverse pattern already used for
        // DeviceDefault, now under the "TextAppearance.Holo" prefix.
        ParamMap.putEntries(android.R.style.TextAppearance_Holo_Large, hashMap, "TextAppearance.Holo.Large", android.R.style.TextAppearance_Holo_Large_Inverse, "TextAppearance.Holo.Large.Inverse", android.R.style.TextAppearance_Holo_Medium, "TextAppearance.Holo.Medium", android.R.style.TextAppearance_Holo_Medium_Inverse, "TextAppearance.Holo.Medium.Inverse");
        // The Holo SearchResult and Small appearances. A caller that needs the theme family can
        // split the returned name on dots. For "TextAppearance.Holo.Small.Inverse" the second
        // segment is "Holo".
        ParamMap.putEntries(android.R.style.TextAppearance_Holo_SearchResult_Subtitle, hashMap, "TextAppearance.Holo.SearchResult.Subtitle", android.R.style.TextAppearance_Holo_SearchResult_Title, "TextAppearance.Holo.SearchResult.Title", android.R.style.TextAppearance_Holo_Small, "TextAppearance.Holo.Small", android.R.style.TextAppearance_Holo_Small_Inverse, "TextAppearance.Holo.Small.Inverse");
        // The Holo widget text appearances begin here. Their names mirror the DeviceDefault widget
        // names one for one, differing only in the family segment.
        ParamMap.putEntries(android.R.style.TextAppearance_Holo_Widget, hashMap, "TextAppearance.Holo.Widget", android.R.style.TextAppearance_Holo_Widget_ActionBar_Menu, "TextAppearance.Holo.Widget.ActionBar.Menu", android.R.style.TextAppearance_Holo_Widget_ActionBar_Subtitle, "TextAppearance.Holo.Widget.ActionBar.Subtitle", android.R.style.TextAppearance_Holo_Widget_ActionBar_Subtitle_Inverse, "TextAppearance.Holo.Widget.ActionBar.Subtitle.Inverse");
        // Holo ActionBar titles and ActionMode subtitles, in plain and Inverse pairs, each pair
        // contributing two entries.
        ParamMap.putEntries(android.R.style.TextAppearance_Holo_Widget_ActionBar_Title, hashMap, "TextAppearance.Holo.Widget.ActionBar.Title", android.R.style.TextAppearance_Holo_Widget_ActionBar_Title_Inverse, "TextAppearance.Holo.Widget.ActionBar.Title.Inverse", android.R.style.TextAppearance_Holo_Widget_ActionMode_Subtitle, "TextAppearance.Holo.Widget.ActionMode.Subtitle", android.R.style.TextAppearance_Holo_Widget_ActionMode_Subtitle_Inverse, "TextAppearance.Holo.Widget.ActionMode.Subtitle.Inverse");
        // Holo ActionMode titles, the button text and DropDownHint. Apart from their ids and
        // family segment, these entries follow exactly the layout used for DeviceDefault.
        ParamMap.putEntries(android.R.style.TextAppearance_Holo_Widget_ActionMode_Title, hashMap, "TextAppearance.Holo.Widget.ActionMode.Title", android.R.style.TextAppearance_Holo_Widget_ActionMode_Title_Inverse, "TextAppearance.Holo.Widget.ActionMode.Title.Inverse", android.R.style.TextAppearance_Holo_Widget_Button, "TextAppearance.Holo.Widget.Button", android.R.style.TextAppearance_Holo_Widget_DropDownHint, "TextAppearance.Holo.Widget.DropDownHint");
        // Holo DropDownItem, EditText, IconMenu item and PopupMenu appearances.
        ParamMap.putEntries(android.R.style.TextAppearance_Holo_Widget_DropDownItem, hashMap, "TextAppearance.Holo.Widget.DropDownItem", android.R.style.TextAppearance_Holo_Widget_EditText, "TextAppearance.Holo.Widget.EditText", android.R.style.TextAppearance_Holo_Widget_IconMenu_Item, "TextAppearance.Holo.Widget.IconMenu.Item", android.R.style.TextAppearance_Holo_Widget_PopupMenu, "TextAppearance.Holo.Widget.PopupMenu");
        // The sized Holo PopupMenu variants, TabWidget and TextView. Like every entry above, each
        // is reached only through its numeric android.R.style id.
        ParamMap.putEntries(android.R.style.TextAppearance_Holo_Widget_PopupMenu_Large, hashMap, "TextAppearance.Holo.Widget.PopupMenu.Large", android.R.style.TextAppearance_Holo_Widget_PopupMenu_Small, "TextAppearance.Holo.Widget.PopupMenu.Small", android.R.style.TextAppearance_Holo_Widget_TabWidget, "TextAppearance.Holo.Widget.TabWidget", android.R.style.TextAppearance_Holo_Widget_TextView, "TextAppearance.Holo.Widget.TextView");
        // This batch ends the Holo text appearances and returns to the family-less names with
        // "TextAppearance.Inverse". Alphabetical order in this listing switches between families
        // within a single call.
        ParamMap.putEntries(android.R.style.TextAppearance_Holo_Widget_TextView_PopupMenu, hashMap, "TextAppearance.Holo.Widget.TextView.PopupMenu", android.R.style.TextAppearance_Holo_Widget_TextView_SpinnerItem, "TextAppearance.Holo.Widget.TextView.SpinnerItem", android.R.style.TextAppearance_Holo_WindowTitle, "TextAppearance.Holo.WindowTitle", android.R.style.TextAppearance_Inverse, "TextAppearance.Inverse");
        // The family-less size appearances are followed by the start of the Material text
        // appearances. These constants belong to newer platform releases, and the InlinedApi
        // suppression on this method lets them appear here even if the app supports older devices.
        // The ids are compile-time constants copied into this class, so building the map does not
        // touch those fields at run time.
        ParamMap.putEntries(android.R.style.TextAppearance_Large, hashMap, "TextAppearance.Large", android.R.style.TextAppearance_Large_Inverse, "TextAppearance.Large.Inverse", android.R.style.TextAppearance_Material, "TextAppearance.Material", android.R.style.TextAppearance_Material_Body1, "TextAppearance.Material.Body1");
        // The Material typography appearances Body2, Button and Caption, and the Material
        // DialogWindowTitle. Body1 and Body2 keep their digits, giving
        // "TextAppearance.Material.Body2".
        ParamMap.putEntries(android.R.style.TextAppearance_Material_Body2, hashMap, "TextAppearance.Material.Body2", android.R.style.TextAppearance_Material_Button, "TextAppearance.Material.Button", android.R.style.TextAppearance_Material_Caption, "TextAppearance.Material.Caption", android.R.style.TextAppearance_Material_DialogWindowTitle, "TextAppearance.Material.DialogWindowTitle");
        // These four Display entries differ only in their trailing digit, so the id/name pairing
        // is the thing to check when editing them. Swapping two strings would silently mislabel
        // two ids.
        ParamMap.putEntries(android.R.style.TextAppearance_Material_Display1, hashMap, "TextAppearance.Material.Display1", android.R.style.TextAppearance_Material_Display2, "TextAppearance.Material.Display2", android.R.style.TextAppearance_Material_Display3, "TextAppearance.Material.Display3", android.R.style.TextAppearance_Material_Display4, "TextAppearance.Material.Display4");
        // The Headline, Inverse and Large appearances of Material.
        ParamMap.putEntries(android.R.style.TextAppearance_Material_Headline, hashMap, "TextAppearance.Material.Headline", android.R.style.TextAppearance_Material_Inverse, "TextAppearance.Material.Inverse", android.R.style.TextAppearance_Material_Large, "TextAppearance.Material.Large", android.R.style.TextAppearance_Material_Large_Inverse, "TextAppearance.Material.Large.Inverse");
        // The Material Medium, Menu and Notification base appearances. The Notification
        // sub-entries follow in the next batch.
        ParamMap.putEntries(android.R.style.TextAppearance_Material_Medium, hashMap, "TextAppearance.Material.Medium", android.R.style.TextAppearance_Material_Medium_Inverse, "TextAppearance.Material.Medium.Inverse", android.R.style.TextAppearance_Material_Menu, "TextAppearance.Material.Menu", android.R.style.TextAppearance_Material_Notification, "TextAppearance.Material.Notification");
        // Notification sub-appearances, each one level under
        // "TextAppearance.Material.Notification". Line2 keeps its digit in the stored name.
        ParamMap.putEntries(android.R.style.TextAppearance_Material_Notification_Emphasis, hashMap, "TextAppearance.Material.Notification.Emphasis", android.R.style.TextAppearance_Material_Notification_Info, "TextAppearance.Material.Notification.Info", android.R.style.TextAppearance_Material_Notification_Line2, "TextAppearance.Material.Notification.Line2", android.R.style.TextAppearance_Material_Notification_Time, "TextAppearance.Material.Notification.Time");
        // The Notification title, SearchResult appearances and Small, still under the Material
        // prefix.
        ParamMap.putEntries(android.R.style.TextAppearance_Material_Notification_Title, hashMap, "TextAppearance.Material.Notification.Title", android.R.style.TextAppearance_Material_SearchResult_Subtitle, "TextAppearance.Material.SearchResult.Subtitle", android.R.style.TextAppearance_Material_SearchResult_Title, "TextAppearance.Material.SearchResult.Title", android.R.style.TextAppearance_Material_Small, "TextAppearance.Material.Small");
        // Small.Inverse, Subhead, Title and the base Material Widget appearance.
        // "TextAppearance.Material.Widget" is a separate key from the deeper Widget names that
        // follow.
        ParamMap.putEntries(android.R.style.TextAppearance_Material_Small_Inverse, hashMap, "TextAppearance.Material.Small.Inverse", android.R.style.TextAppearance_Material_Subhead, "TextAppearance.Material.Subhead", android.R.style.TextAppearance_Material_Title, "TextAppearance.Material.Title", android.R.style.TextAppearance_Material_Widget, "TextAppearance.Material.Widget");
        // Material ActionBar appearances: Menu, Subtitle in plain and Inverse forms, and Title.
        ParamMap.putEntries(android.R.style.TextAppearance_Material_Widget_ActionBar_Menu, hashMap, "TextAppearance.Material.Widget.ActionBar.Menu", android.R.style.TextAppearance_Material_Widget_ActionBar_Subtitle, "TextAppearance.Material.Widget.ActionBar.Subtitle", android.R.style.TextAppearance_Material_Widget_ActionBar_Subtitle_Inverse, "TextAppearance.Material.Widget.ActionBar.Subtitle.Inverse", android.R.style.TextAppearance_Material_Widget_ActionBar_Title, "TextAppearance.Material.Widget.ActionBar.Title");
        // The ActionBar title inverse and ActionMode subtitles, continuing the same plain/Inverse
        // pairing used in the older families.
        ParamMap.putEntries(android.R.style.TextAppearance_Material_Widget_ActionBar_Title_Inverse, hashMap, "TextAppearance.Material.Widget.ActionBar.Title.Inverse", android.R.style.TextAppearance_Material_Widget_ActionMode_Subtitle, "TextAppearance.Material.Widget.ActionMode.Subtitle", android.R.style.TextAppearance_Material_Widget_ActionMode_Subtitle_Inverse, "TextAppearance.Material.Widget.ActionMode.Subtitle.Inverse", android.R.style.TextAppearance_Material_Widget_ActionMode_Title, "TextAppearance.Material.Widget.ActionMode.Title");
        // ActionMode title inverse, Button, and the DropDown hint and item appearances for
        // Material widgets.
        ParamMap.putEntries(android.R.style.TextAppearance_Material_Widget_ActionMode_Title_Inverse, hashMap, "TextAppearance.Material.Widget.ActionMode.Title.Inverse", android.R.style.TextAppearance_Material_Widget_Button, "TextAppearance.Material.Widget.Button", android.R.style.TextAppearance_Material_Widget_DropDownHint, "TextAppearance.Material.Widget.DropDownHint", android.R.style.TextAppearance_Material_Widget_DropDownItem, "TextAppearance.Material.Widget.DropDownItem");
        // Material EditText, IconMenu item and PopupMenu appearances, ending with the Large popup
        // variant.
        ParamMap.putEntries(android.R.style.TextAppearance_Material_Widget_EditText, hashMap, "TextAppearance.Material.Widget.EditText", android.R.style.TextAppearance_Material_Widget_IconMenu_Item, "TextAppearance.Material.Widget.IconMenu.Item", android.R.style.TextAppearance_Material_Widget_PopupMenu, "TextAppearance.Material.Widget.PopupMenu", android.R.style.TextAppearance_Material_Widget_PopupMenu_Large, "TextAppearance.Material.Widget.PopupMenu.Large");
        // The Small popup, TabWidget and the TextView appearances of the Material widget subtree.
        ParamMap.putEntries(android.R.style.TextAppearance_Material_Widget_PopupMenu_Small, hashMap, "TextAppearance.Material.Widget.PopupMenu.Small", android.R.style.TextAppearance_Material_Widget_TabWidget, "TextAppearance.Material.Widget.TabWidget", android.R.style.TextAppearance_Material_Widget_TextView, "TextAppearance.Material.Widget.TextView", android.R.style.TextAppearance_Material_Widget_TextView_PopupMenu, "TextAppearance.Material.Widget.TextView.PopupMenu");
        // Toolbar title and subtitle appear only in the Material family here, along with
        // SpinnerItem and WindowTitle. "TextAppearance.Material.Widget.Toolbar.Title" is one of
        // the deeper names stored.
        ParamMap.putEntries(android.R.style.TextAppearance_Material_Widget_TextView_SpinnerItem, hashMap, "TextAppearance.Material.Widget.TextView.SpinnerItem", android.R.style.TextAppearance_Material_Widget_Toolbar_Subtitle, "TextAppearance.Material.Widget.Toolbar.Subtitle", android.R.style.TextAppearance_Material_Widget_Toolbar_Title, "TextAppearance.Material.Widget.Toolbar.Title", android.R.style.TextAppearance_Material_WindowTitle, "TextAppearance.Material.WindowTitle");
        // The family-less Medium and Small appearances and their Inverse forms. These are the
        // TextAppearance entries without a Holo, DeviceDefault or Material segment.
        ParamMap.putEntries(android.R.style.TextAppearance_Medium, hashMap, "TextAppearance.Medium", android.R.style.TextAppearance_Medium_Inverse, "TextAppearance.Medium.Inverse", android.R.style.TextAppearance_Small, "TextAppearance.Small", android.R.style.TextAppearance_Small_Inverse, "TextAppearance.Small.Inverse");
        // The StatusBar appearances. EventContent_Title becomes "StatusBar.EventContent.Title",
        // one dot per underscore.
        ParamMap.putEntries(android.R.style.TextAppearance_StatusBar_EventContent, hashMap, "TextAppearance.StatusBar.EventContent", android.R.style.TextAppearance_StatusBar_EventContent_Title, "TextAppearance.StatusBar.EventContent.Title", android.R.style.TextAppearance_StatusBar_Icon, "TextAppearance.StatusBar.Icon", android.R.style.TextAppearance_StatusBar_Title, "TextAppearance.StatusBar.Title");
        // SuggestionHighlight, Theme, Theme.Dialog and the base Widget appearance of the
        // family-less TextAppearance names.
        ParamMap.putEntries(android.R.style.TextAppearance_SuggestionHighlight, hashMap, "TextAppearance.SuggestionHighlight", android.R.style.TextAppearance_Theme, "TextAppearance.Theme", android.R.style.TextAppearance_Theme_Dialog, "TextAppearance.Theme.Dialog", android.R.style.TextAppearance_Widget, "TextAppearance.Widget");
        // The family-less Widget appearances for Button, DropDown hint and item, and EditText.
        ParamMap.putEntries(android.R.style.TextAppearance_Widget_Button, hashMap, "TextAppearance.Widget.Button", android.R.style.TextAppearance_Widget_DropDownHint, "TextAppearance.Widget.DropDownHint", android.R.style.TextAppearance_Widget_DropDownItem, "TextAppearance.Widget.DropDownItem", android.R.style.TextAppearance_Widget_EditText, "TextAppearance.Widget.EditText");
        // More family-less widget appearances. Only the Large and Small PopupMenu variants are
        // listed here, with no bare "TextAppearance.Widget.PopupMenu" entry in this family, so
        // that id, if it exists, would return null.
        ParamMap.putEntries(android.R.style.TextAppearance_Widget_IconMenu_Item, hashMap, "TextAppearance.Widget.IconMenu.Item", android.R.style.TextAppearance_Widget_PopupMenu_Large, "TextAppearance.Widget.PopupMenu.Large", android.R.style.TextAppearance_Widget_PopupMenu_Small, "TextAppearance.Widget.PopupMenu.Small", android.R.style.TextAppearance_Widget_TabWidget, "TextAppearance.Widget.TabWidget");
        // This batch ends the TextAppearance section with the TextView variants and WindowTitle.
        // After this, the names switch to the Theme family.
        ParamMap.putEntries(android.R.style.TextAppearance_Widget_TextView, hashMap, "TextAppearance.Widget.TextView", android.R.style.TextAppearance_Widget_TextView_PopupMenu, "TextAppearance.Widget.TextView.PopupMenu", android.R.style.TextAppearance_Widget_TextView_SpinnerItem, "TextAppearance.Widget.TextView.SpinnerItem", android.R.style.TextAppearance_WindowTitle, "TextAppearance.WindowTitle");
        // The theme section starts with the base "Theme" and the ThemeOverlay entries. "Theme" and
        // "ThemeOverlay" are different names for different ids. A caller testing prefixes with
        // startsWith("Theme") would match both, so a check for "Theme." with the dot separates
        // them.
        ParamMap.putEntries(android.R.style.Theme, hashMap, "Theme", android.R.style.ThemeOverlay, "ThemeOverlay", android.R.style.ThemeOverlay_Material, "ThemeOverlay.Material", android.R.style.ThemeOverlay_Material_ActionBar, "ThemeOverlay.Material.ActionBar");
        // The remaining Material overlays, then the first Black theme.
        // ThemeOverlay_Material_Dark_ActionBar becomes "ThemeOverlay.Material.Dark.ActionBar".
        ParamMap.putEntries(android.R.style.ThemeOverlay_Material_Dark, hashMap, "ThemeOverlay.Material.Dark", android.R.style.ThemeOverlay_Material_Dark_ActionBar, "ThemeOverlay.Material.Dark.ActionBar", android.R.style.ThemeOverlay_Material_Light, "ThemeOverlay.Material.Light", android.R.style.Theme_Black, "Theme.Black");
        // Black NoTitleBar variants, then the DeviceDefault themes begin.
        // Theme_Black_NoTitleBar_Fullscreen becomes "Theme.Black.NoTitleBar.Fullscreen".
        ParamMap.putEntries(android.R.style.Theme_Black_NoTitleBar, hashMap, "Theme.Black.NoTitleBar", android.R.style.Theme_Black_NoTitleBar_Fullscreen, "Theme.Black.NoTitleBar.Fullscreen", android.R.style.Theme_DeviceDefault, "Theme.DeviceDefault", android.R.style.Theme_DeviceDefault_Dialog, "Theme.DeviceDefault.Dialog");
        // The DeviceDefault dialog themes. The DialogWhenLarge names sort before Dialog_Alert
        // because the listing is ordered by field name, and "DialogW" sorts before "Dialog_".
        ParamMap.putEntries(android.R.style.Theme_DeviceDefault_DialogWhenLarge, hashMap, "Theme.DeviceDefault.DialogWhenLarge", android.R.style.Theme_DeviceDefault_DialogWhenLarge_NoActionBar, "Theme.DeviceDefault.DialogWhenLarge.NoActionBar", android.R.style.Theme_DeviceDefault_Dialog_Alert, "Theme.DeviceDefault.Dialog.Alert", android.R.style.Theme_DeviceDefault_Dialog_MinWidth, "Theme.DeviceDefault.Dialog.MinWidth");
        // More DeviceDefault dialog themes, InputMethod and the base Light theme.
        // Dialog_NoActionBar_MinWidth becomes a five-segment name.
        ParamMap.putEntries(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar, hashMap, "Theme.DeviceDefault.Dialog.NoActionBar", android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth, "Theme.DeviceDefault.Dialog.NoActionBar.MinWidth", android.R.style.Theme_DeviceDefault_InputMethod, "Theme.DeviceDefault.InputMethod", android.R.style.Theme_DeviceDefault_Light, "Theme.DeviceDefault.Light");
        // DeviceDefault Light themes with a dark action bar and dialog forms.
        ParamMap.putEntries(android.R.style.Theme_DeviceDefault_Light_DarkActionBar, hashMap, "Theme.DeviceDefault.Light.DarkActionBar", android.R.style.Theme_DeviceDefault_Light_Dialog, "Theme.DeviceDefault.Light.Dialog", android.R.style.Theme_DeviceDefault_Light_DialogWhenLarge, "Theme.DeviceDefault.Light.DialogWhenLarge", android.R.style.Theme_DeviceDefault_Light_DialogWhenLarge_NoActionBar, "Theme.DeviceDefault.Light.DialogWhenLarge.NoActionBar");
        // The DeviceDefault Light dialog variants, each with its own id even where the names
        // differ only by MinWidth.
        ParamMap.putEntries(android.R.style.Theme_DeviceDefault_Light_Dialog_Alert, hashMap, "Theme.DeviceDefault.Light.Dialog.Alert", android.R.style.Theme_DeviceDefault_Light_Dialog_MinWidth, "Theme.DeviceDefault.Light.Dialog.MinWidth", android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar, "Theme.DeviceDefault.Light.Dialog.NoActionBar", android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth, "Theme.DeviceDefault.Light.Dialog.NoActionBar.MinWidth");
        // The DeviceDefault Light NoActionBar variants, including Overscan and TranslucentDecor,
        // each converted underscore for underscore.
        ParamMap.putEntries(android.R.style.Theme_DeviceDefault_Light_NoActionBar, hashMap, "Theme.DeviceDefault.Light.NoActionBar", android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen, "Theme.DeviceDefault.Light.NoActionBar.Fullscreen", android.R.style.Theme_DeviceDefault_Light_NoActionBar_Overscan, "Theme.DeviceDefault.Light.NoActionBar.Overscan", android.R.style.Theme_DeviceDefault_Light_NoActionBar_TranslucentDecor, "Theme.DeviceDefault.Light.NoActionBar.TranslucentDecor");
        // The Light panel, then the dark DeviceDefault NoActionBar themes.
        // Theme.DeviceDefault.NoActionBar and Theme.DeviceDefault.Light.NoActionBar are separate
        // ids, so each gets its own entry.
        ParamMap.putEntries(android.R.style.Theme_DeviceDefault_Light_Panel, hashMap, "Theme.DeviceDefault.Light.Panel", android.R.style.Theme_DeviceDefault_NoActionBar, "Theme.DeviceDefault.NoActionBar", android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen, "Theme.DeviceDefault.NoActionBar.Fullscreen", android.R.style.Theme_DeviceDefault_NoActionBar_Overscan, "Theme.DeviceDefault.NoActionBar.Overscan");
        // The remaining DeviceDefault themes: TranslucentDecor, Panel, Settings and Wallpaper.
        ParamMap.putEntries(android.R.style.Theme_DeviceDefault_NoActionBar_TranslucentDecor, hashMap, "Theme.DeviceDefault.NoActionBar.TranslucentDecor", android.R.style.Theme_DeviceDefault_Panel, "Theme.DeviceDefault.Panel", android.R.style.Theme_DeviceDefault_Settings, "Theme.DeviceDefault.Settings", android.R.style.Theme_DeviceDefault_Wallpaper, "Theme.DeviceDefault.Wallpaper");
        // The last DeviceDefault wallpaper theme, the plain dialog theme, and the start of the
        // Holo themes. A lookup of android.R.style.Theme_Holo returns "Theme.Holo".
        ParamMap.putEntries(android.R.style.Theme_DeviceDefault_Wallpaper_NoTitleBar, hashMap, "Theme.DeviceDefault.Wallpaper.NoTitleBar", android.R.style.Theme_Dialog, "Theme.Dialog", android.R.style.Theme_Holo, "Theme.Holo", android.R.style.Theme_Holo_Dialog, "Theme.Holo.Dialog");
        // The Holo DialogWhenLarge and dialog variants, following the same sort order as the
        // DeviceDefault group.
        ParamMap.putEntries(android.R.style.Theme_Holo_DialogWhenLarge, hashMap, "Theme.Holo.DialogWhenLarge", android.R.style.Theme_Holo_DialogWhenLarge_NoActionBar, "Theme.Holo.DialogWhenLarge.NoActionBar", android.R.style.Theme_Holo_Dialog_MinWidth, "Theme.Holo.Dialog.MinWidth", android.R.style.Theme_Holo_Dialog_NoActionBar, "Theme.Holo.Dialog.NoActionBar");
        // The last Holo dialog variant, InputMethod, and the Holo Light base and DarkActionBar
        // themes.
        ParamMap.putEntries(android.R.style.Theme_Holo_Dialog_NoActionBar_MinWidth, hashMap, "Theme.Holo.Dialog.NoActionBar.MinWidth", android.R.style.Theme_Holo_InputMethod, "Theme.Holo.InputMethod", android.R.style.Theme_Holo_Light, "Theme.Holo.Light", android.R.style.Theme_Holo_Light_DarkActionBar, "Theme.Holo.Light.DarkActionBar");
        // The Holo Light dialog themes, which mirror the DeviceDefault Light ones under the Holo
        // segment.
        ParamMap.putEntries(android.R.style.Theme_Holo_Light_Dialog, hashMap, "Theme.Holo.Light.Dialog", android.R.style.Theme_Holo_Light_DialogWhenLarge, "Theme.Holo.Light.DialogWhenLarge", android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar, "Theme.Holo.Light.DialogWhenLarge.NoActionBar", android.R.style.Theme_Holo_Light_Dialog_MinWidth, "Theme.Holo.Light.Dialog.MinWidth");
        // The Holo Light dialog NoActionBar variants and the Light NoActionBar themes.
        ParamMap.putEntries(android.R.style.Theme_Holo_Light_Dialog_NoActionBar, hashMap, "Theme.Holo.Light.Dialog.NoActionBar", android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth, "Theme.Holo.Light.Dialog.NoActionBar.MinWidth", android.R.style.Theme_Holo_Light_NoActionBar, "Theme.Holo.Light.NoActionBar", android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen, "Theme.Holo.Light.NoActionBar.Fullscreen");
        // The Holo Light Overscan, TranslucentDecor and Panel themes, then the dark Holo
        // NoActionBar base.
        ParamMap.putEntries(android.R.style.Theme_Holo_Light_NoActionBar_Overscan, hashMap, "Theme.Holo.Light.NoActionBar.Overscan", android.R.style.Theme_Holo_Light_NoActionBar_TranslucentDecor, "Theme.Holo.Light.NoActionBar.TranslucentDecor", android.R.style.Theme_Holo_Light_Panel, "Theme.Holo.Light.Panel", android.R.style.Theme_Holo_NoActionBar, "Theme.Holo.NoActionBar");
        // The remaining dark Holo NoActionBar variants and the Holo panel.
        ParamMap.putEntries(android.R.style.Theme_Holo_NoActionBar_Fullscreen, hashMap, "Theme.Holo.NoActionBar.Fullscreen", android.R.style.Theme_Holo_NoActionBar_Overscan, "Theme.Holo.NoActionBar.Overscan", android.R.style.Theme_Holo_NoActionBar_TranslucentDecor, "Theme.Holo.NoActionBar.TranslucentDecor", android.R.style.Theme_Holo_Panel, "Theme.Holo.Panel");
        // Holo wallpaper themes, then the family-less InputMethod and Light themes. "Theme.Light"
        // has no family segment, unlike "Theme.Holo.Light".
        ParamMap.putEntries(android.R.style.Theme_Holo_Wallpaper, hashMap, "Theme.Holo.Wallpaper", android.R.style.Theme_Holo_Wallpaper_NoTitleBar, "Theme.Holo.Wallpaper.NoTitleBar", android.R.style.Theme_InputMethod, "Theme.InputMethod", android.R.style.Theme_Light, "Theme.Light");
        // The family-less Light variants. WallpaperSettings stays a single segment, since its
        // field name has no underscore inside it.
        ParamMap.putEntries(android.R.style.Theme_Light_NoTitleBar, hashMap, "Theme.Light.NoTitleBar", android.R.style.Theme_Light_NoTitleBar_Fullscreen, "Theme.Light.NoTitleBar.Fullscreen", android.R.style.Theme_Light_Panel, "Theme.Light.Panel", android.R.style.Theme_Light_WallpaperSettings, "Theme.Light.WallpaperSettings");
        // The Material themes begin. Like the Material text appearances, they rely on the
        // InlinedApi suppression when the app supports older platforms.
        ParamMap.putEntries(android.R.style.Theme_Material, hashMap, "Theme.Material", android.R.style.Theme_Material_Dialog, "Theme.Material.Dialog", android.R.style.Theme_Material_DialogWhenLarge, "Theme.Material.DialogWhenLarge", android.R.style.Theme_Material_DialogWhenLarge_NoActionBar, "Theme.Material.DialogWhenLarge.NoActionBar");
        // The Material dialog themes: Alert, MinWidth and NoActionBar forms.
        ParamMap.putEntries(android.R.style.Theme_Material_Dialog_Alert, hashMap, "Theme.Material.Dialog.Alert", android.R.style.Theme_Material_Dialog_MinWidth, "Theme.Material.Dialog.MinWidth", android.R.style.Theme_Material_Dialog_NoActionBar, "Theme.Material.Dialog.NoActionBar", android.R.style.Theme_Material_Dialog_NoActionBar_MinWidth, "Theme.Material.Dialog.NoActionBar.MinWidth");
        // The Material Presentation dialog, InputMethod, and the Material Light base and
        // DarkActionBar.
        ParamMap.putEntries(android.R.style.Theme_Material_Dialog_Presentation, hashMap, "Theme.Material.Dialog.Presentation", android.R.style.Theme_Material_InputMethod, "Theme.Material.InputMethod", android.R.style.Theme_Material_Light, "Theme.Material.Light", android.R.style.Theme_Material_Light_DarkActionBar, "Theme.Material.Light.DarkActionBar");
        // The Material Light dialog themes, again sorted with DialogWhenLarge before Dialog_Alert.
        ParamMap.putEntries(android.R.style.Theme_Material_Light_Dialog, hashMap, "Theme.Material.Light.Dialog", android.R.style.Theme_Material_Light_DialogWhenLarge, "Theme.Material.Light.DialogWhenLarge", android.R.style.Theme_Material_Light_DialogWhenLarge_NoActionBar, "Theme.Material.Light.DialogWhenLarge.NoActionBar", android.R.style.Theme_Material_Light_Dialog_Alert, "Theme.Material.Light.Dialog.Alert");
        // Further Material Light dialog variants, ending with the Light Presentation dialog.
        ParamMap.putEntries(android.R.style.Theme_Material_Light_Dialog_MinWidth, hashMap, "Theme.Material.Light.Dialog.MinWidth", android.R.style.Theme_Material_Light_Dialog_NoActionBar, "Theme.Material.Light.Dialog.NoActionBar", android.R.style.Theme_Material_Light_Dialog_NoActionBar_MinWidth, "Theme.Material.Light.Dialog.NoActionBar.MinWidth", android.R.style.Theme_Material_Light_Dialog_Presentation, "Theme.Material.Light.Dialog.Presentation");
        // The Material Light NoActionBar variants, with four ids and four names that each add one
        // more segment after NoActionBar.
        ParamMap.putEntries(android.R.style.Theme_Material_Light_NoActionBar, hashMap, "Theme.Material.Light.NoActionBar", android.R.style.Theme_Material_Light_NoActionBar_Fullscreen, "Theme.Material.Light.NoActionBar.Fullscreen", android.R.style.Theme_Material_Light_NoActionBar_Overscan, "Theme.Material.Light.NoActionBar.Overscan", android.R.style.Theme_Material_Light_NoActionBar_TranslucentDecor, "Theme.Material.Light.NoActionBar.TranslucentDecor");
        // The Material Light panel and voice themes, then the dark Material NoActionBar base and
        // Fullscreen.
        ParamMap.putEntries(android.R.style.Theme_Material_Light_Panel, hashMap, "Theme.Material.Light.Panel", android.R.style.Theme_Material_Light_Voice, "Theme.Material.Light.Voice", android.R.style.Theme_Material_NoActionBar, "Theme.Material.NoActionBar", android.R.style.Theme_Material_NoActionBar_Fullscreen, "Theme.Material.NoActionBar.Fullscreen");
        // The remaining dark Material NoActionBar variants, Panel and Settings.
        ParamMap.putEntries(android.R.style.Theme_Material_NoActionBar_Overscan, hashMap, "Theme.Material.NoActionBar.Overscan", android.R.style.Theme_Material_NoActionBar_TranslucentDecor, "Theme.Material.NoActionBar.TranslucentDecor", android.R.style.Theme_Material_Panel, "Theme.Material.Panel", android.R.style.Theme_Material_Settings, "Theme.Material.Settings");
        // The Material Voice and Wallpaper themes, then the family-less Theme.NoDisplay.
        ParamMap.putEntries(android.R.style.Theme_Material_Voice, hashMap, "Theme.Material.Voice", android.R.style.Theme_Material_Wallpaper, "Theme.Material.Wallpaper", android.R.style.Theme_Material_Wallpaper_NoTitleBar, "Theme.Material.Wallpaper.NoTitleBar", android.R.style.Theme_NoDisplay, "Theme.NoDisplay");
        // The family-less NoTitleBar variants and Panel. Theme_NoTitleBar_OverlayActionModes
        // becomes "Theme.NoTitleBar.OverlayActionModes".
        ParamMap.putEntries(android.R.style.Theme_NoTitleBar, hashMap, "Theme.NoTitleBar", android.R.style.Theme_NoTitleBar_Fullscreen, "Theme.NoTitleBar.Fullscreen", android.R.style.Theme_NoTitleBar_OverlayActionModes, "Theme.NoTitleBar.OverlayActionModes", android.R.style.Theme_Panel, "Theme.Panel");
        // The Translucent themes and the base Wallpaper theme.
        ParamMap.putEntries(android.R.style.Theme_Translucent, hashMap, "Theme.Translucent", android.R.style.Theme_Translucent_NoTitleBar, "Theme.Translucent.NoTitleBar", android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, "Theme.Translucent.NoTitleBar.Fullscreen", android.R.style.Theme_Wallpaper, "Theme.Wallpaper");
        // WallpaperSettings, the Wallpaper NoTitleBar variants and WithActionBar close the Theme
        // section.
        ParamMap.putEntries(android.R.style.Theme_WallpaperSettings, hashMap, "Theme.WallpaperSettings", android.R.style.Theme_Wallpaper_NoTitleBar, "Theme.Wallpaper.NoTitleBar", android.R.style.Theme_Wallpaper_NoTitleBar_Fullscreen, "Theme.Wallpaper.NoTitleBar.Fullscreen", android.R.style.Theme_WithActionBar, "Theme.WithActionBar");
        // The Widget section starts with the base "Widget" name. AbsListView keeps its camel-case
        // spelling, since only underscores turn into dots.
        ParamMap.putEntries(android.R.style.Widget, hashMap, "Widget", android.R.style.Widget_AbsListView, "Widget.AbsListView", android.R.style.Widget_ActionBar, "Widget.ActionBar", android.R.style.Widget_ActionBar_TabBar, "Widget.ActionBar.TabBar");
        // The family-less ActionBar tab and ActionButton styles. ActionButton_CloseMode becomes
        // "Widget.ActionButton.CloseMode".
        ParamMap.putEntries(android.R.style.Widget_ActionBar_TabText, hashMap, "Widget.ActionBar.TabText", android.R.style.Widget_ActionBar_TabView, "Widget.ActionBar.TabView", android.R.style.Widget_ActionButton, "Widget.ActionButton", android.R.style.Widget_ActionButton_CloseMode, "Widget.ActionButton.CloseMode");
        // The family-less Overflow button, AutoCompleteTextView and Button styles.
        ParamMap.putEntries(android.R.style.Widget_ActionButton_Overflow, hashMap, "Widget.ActionButton.Overflow", android.R.style.Widget_AutoCompleteTextView, "Widget.AutoCompleteTextView", android.R.style.Widget_Button, "Widget.Button", android.R.style.Widget_Button_Inset, "Widget.Button.Inset");
        // Small and Toggle buttons, CalendarView and CompoundButton.
        ParamMap.putEntries(android.R.style.Widget_Button_Small, hashMap, "Widget.Button.Small", android.R.style.Widget_Button_Toggle, "Widget.Button.Toggle", android.R.style.Widget_CalendarView, "Widget.CalendarView", android.R.style.Widget_CompoundButton, "Widget.CompoundButton");
        // The CompoundButton subtypes and DatePicker, still without a theme family segment.
        ParamMap.putEntries(android.R.style.Widget_CompoundButton_CheckBox, hashMap, "Widget.CompoundButton.CheckBox", android.R.style.Widget_CompoundButton_RadioButton, "Widget.CompoundButton.RadioButton", android.R.style.Widget_CompoundButton_Star, "Widget.CompoundButton.Star", android.R.style.Widget_DatePicker, "Widget.DatePicker");
        // The DeviceDefault widget styles begin. A lookup of
        // android.R.style.Widget_DeviceDefault_ActionBar_Solid returns
        // "Widget.DeviceDefault.ActionBar.Solid".
        ParamMap.putEntries(android.R.style.Widget_DeviceDefault, hashMap, "Widget.DeviceDefault", android.R.style.Widget_DeviceDefault_ActionBar, "Widget.DeviceDefault.ActionBar", android.R.style.Widget_DeviceDefault_ActionBar_Solid, "Widget.DeviceDefault.ActionBar.Solid", android.R.style.Widget_DeviceDefault_ActionBar_TabBar, "Widget.DeviceDefault.ActionBar.TabBar");
        // DeviceDefault ActionBar tab styles and ActionButton variants.
        ParamMap.putEntries(android.R.style.Widget_DeviceDefault_ActionBar_TabText, hashMap, "Widget.DeviceDefault.ActionBar.TabText", android.R.style.Widget_DeviceDefault_ActionBar_TabView, "Widget.DeviceDefault.ActionBar.TabView", android.R.style.Widget_DeviceDefault_ActionButton, "Widget.DeviceDefault.ActionButton", android.R.style.Widget_DeviceDefault_ActionButton_CloseMode, "Widget.DeviceDefault.ActionButton.CloseMode");
        // The DeviceDefault Overflow and TextButton action buttons, ActionMode and
        // AutoCompleteTextView.
        ParamMap.putEntries(android.R.style.Widget_DeviceDefault_ActionButton_Overflow, hashMap, "Widget.DeviceDefault.ActionButton.Overflow", android.R.style.Widget_DeviceDefault_ActionButton_TextButton, "Widget.DeviceDefault.ActionButton.TextButton", android.R.style.Widget_DeviceDefault_ActionMode, "Widget.DeviceDefault.ActionMode", android.R.style.Widget_DeviceDefault_AutoCompleteTextView, "Widget.DeviceDefault.AutoCompleteTextView");
        // The DeviceDefault buttons, including the two-level Borderless.Small variant.
        ParamMap.putEntries(android.R.style.Widget_DeviceDefault_Button, hashMap, "Widget.DeviceDefault.Button", android.R.style.Widget_DeviceDefault_Button_Borderless, "Widget.DeviceDefault.Button.Borderless", android.R.style.Widget_DeviceDefault_Button_Borderless_Small, "Widget.DeviceDefault.Button.Borderless.Small", android.R.style.Widget_DeviceDefault_Button_Inset, "Widget.DeviceDefault.Button.Inset");
        // The DeviceDefault Small and Toggle buttons, CalendarView and CheckedTextView.
        ParamMap.putEntries(android.R.style.Widget_DeviceDefault_Button_Small, hashMap, "Widget.DeviceDefault.Button.Small", android.R.style.Widget_DeviceDefault_Button_Toggle, "Widget.DeviceDefault.Button.Toggle", android.R.style.Widget_DeviceDefault_CalendarView, "Widget.DeviceDefault.CalendarView", android.R.style.Widget_DeviceDefault_CheckedTextView, "Widget.DeviceDefault.CheckedTextView");
        // The DeviceDefault compound buttons and DatePicker.
        ParamMap.putEntries(android.R.style.Widget_DeviceDefault_CompoundButton_CheckBox, hashMap, "Widget.DeviceDefault.CompoundButton.CheckBox", android.R.style.Widget_DeviceDefault_CompoundButton_RadioButton, "Widget.DeviceDefault.CompoundButton.RadioButton", android.R.style.Widget_DeviceDefault_CompoundButton_Star, "Widget.DeviceDefault.CompoundButton.Star", android.R.style.Widget_DeviceDefault_DatePicker, "Widget.DeviceDefault.DatePicker");
        // DeviceDefault DropDownItem, its Spinner variant, EditText and ExpandableListView.
        ParamMap.putEntries(android.R.style.Widget_DeviceDefault_DropDownItem, hashMap, "Widget.DeviceDefault.DropDownItem", android.R.style.Widget_DeviceDefault_DropDownItem_Spinner, "Widget.DeviceDefault.DropDownItem.Spinner", android.R.style.Widget_DeviceDefault_EditText, "Widget.DeviceDefault.EditText", android.R.style.Widget_DeviceDefault_ExpandableListView, "Widget.DeviceDefault.ExpandableListView");
        // DeviceDefault FastScroll, GridView, HorizontalScrollView and ImageButton.
        ParamMap.putEntries(android.R.style.Widget_DeviceDefault_FastScroll, hashMap, "Widget.DeviceDefault.FastScroll", android.R.style.Widget_DeviceDefault_GridView, "Widget.DeviceDefault.GridView", android.R.style.Widget_DeviceDefault_HorizontalScrollView, "Widget.DeviceDefault.HorizontalScrollView", android.R.style.Widget_DeviceDefault_ImageButton, "Widget.DeviceDefault.ImageButton");
        // The DeviceDefault Light widget subtree begins. Its names insert "Light" after the family
        // segment, so "Widget.DeviceDefault.Light.ActionBar.Solid.Inverse" has six segments.
        ParamMap.putEntries(android.R.style.Widget_DeviceDefault_Light, hashMap, "Widget.DeviceDefault.Light", android.R.style.Widget_DeviceDefault_Light_ActionBar, "Widget.DeviceDefault.Light.ActionBar", android.R.style.Widget_DeviceDefault_Light_ActionBar_Solid, "Widget.DeviceDefault.Light.ActionBar.Solid", android.R.style.Widget_DeviceDefault_Light_ActionBar_Solid_Inverse, "Widget.DeviceDefault.Light.ActionBar.Solid.Inverse");
        // Light ActionBar TabBar and TabText styles, each in plain and Inverse forms.
        ParamMap.putEntries(android.R.style.Widget_DeviceDefault_Light_ActionBar_TabBar, hashMap, "Widget.DeviceDefault.Light.ActionBar.TabBar", android.R.style.Widget_DeviceDefault_Light_ActionBar_TabBar_Inverse, "Widget.DeviceDefault.Light.ActionBar.TabBar.Inverse", android.R.style.Widget_DeviceDefault_Light_ActionBar_TabText, "Widget.DeviceDefault.Light.ActionBar.TabText", android.R.style.Widget_DeviceDefault_Light_ActionBar_TabText_Inverse, "Widget.DeviceDefault.Light.ActionBar.TabText.Inverse");
        // Light ActionBar TabView and the Light action buttons.
        ParamMap.putEntries(android.R.style.Widget_DeviceDefault_Light_ActionBar_TabView, hashMap, "Widget.DeviceDefault.Light.ActionBar.TabView", android.R.style.Widget_DeviceDefault_Light_ActionBar_TabView_Inverse, "Widget.DeviceDefault.Light.ActionBar.TabView.Inverse", android.R.style.Widget_DeviceDefault_Light_ActionButton, "Widget.DeviceDefault.Light.ActionButton", android.R.style.Widget_DeviceDefault_Light_ActionButton_CloseMode, "Widget.DeviceDefault.Light.ActionButton.CloseMode");
        // The Light Overflow button, ActionMode in plain and Inverse forms, and
        // AutoCompleteTextView.
        ParamMap.putEntries(android.R.style.Widget_DeviceDefault_Light_ActionButton_Overflow, hashMap, "Widget.DeviceDefault.Light.ActionButton.Overflow", android.R.style.Widget_DeviceDefault_Light_ActionMode, "Widget.DeviceDefault.Light.ActionMode", android.R.style.Widget_DeviceDefault_Light_ActionMode_Inverse, "Widget.DeviceDefault.Light.ActionMode.Inverse", android.R.style.Widget_DeviceDefault_Light_AutoCompleteTextView, "Widget.DeviceDefault.Light.AutoCompleteTextView");
        // The Light buttons. This family lists Borderless.Small here without a bare Light
        // Borderless entry, so that id, if it exists, would return null.
        ParamMap.putEntries(android.R.style.Widget_DeviceDefault_Light_Button, hashMap, "Widget.DeviceDefault.Light.Button", android.R.style.Widget_DeviceDefault_Light_Button_Borderless_Small, "Widget.DeviceDefault.Light.Button.Borderless.Small", android.R.style.Widget_DeviceDefault_Light_Button_Inset, "Widget.DeviceDefault.Light.Button.Inset", android.R.style.Widget_DeviceDefault_Light_Button_Small, "Widget.DeviceDefault.Light.Button.Small");
        // The Light Toggle button, CalendarView, CheckedTextView and CheckBox.
        ParamMap.putEntries(android.R.style.Widget_DeviceDefault_Light_Button_Toggle, hashMap, "Widget.DeviceDefault.Light.Button.Toggle", android.R.style.Widget_DeviceDefault_Light_CalendarView, "Widget.DeviceDefault.Light.CalendarView", android.R.style.Widget_DeviceDefault_Light_CheckedTextView, "Widget.DeviceDefault.Light.CheckedTextView", android.R.style.Widget_DeviceDefault_Light_CompoundButton_CheckBox, "Widget.DeviceDefault.Light.CompoundButton.CheckBox");
        // Light RadioButton, Star and the DropDownItem styles.
        ParamMap.putEntries(android.R.style.Widget_DeviceDefault_Light_CompoundButton_RadioButton, hashMap, "Widget.DeviceDefault.Light.CompoundButton.RadioButton", android.R.style.Widget_DeviceDefault_Light_CompoundButton_Star, "Widget.DeviceDefault.Light.CompoundButton.Star", android.R.style.Widget_DeviceDefault_Light_DropDownItem, "Widget.DeviceDefault.Light.DropDownItem", android.R.style.Widget_DeviceDefault_Light_DropDownItem_Spinner, "Widget.DeviceDefault.Light.DropDownItem.Spinner");
        // Light EditText, ExpandableListView, FastScroll and GridView.
        ParamMap.putEntries(android.R.style.Widget_DeviceDefault_Light_EditText, hashMap, "Widget.DeviceDefault.Light.EditText", android.R.style.Widget_DeviceDefault_Light_ExpandableListView, "Widget.DeviceDefault.Light.ExpandableListView", android.R.style.Widget_DeviceDefault_Light_FastScroll, "Widget.DeviceDefault.Light.FastScroll", android.R.style.Widget_DeviceDefault_Light_GridView, "Widget.DeviceDefault.Light.GridView");
        // Light HorizontalScrollView, ImageButton, ListPopupWindow and ListView.
        ParamMap.putEntries(android.R.style.Widget_DeviceDefault_Light_HorizontalScrollView, hashMap, "Widget.DeviceDefault.Light.HorizontalScrollView", android.R.style.Widget_DeviceDefault_Light_ImageButton, "Widget.DeviceDefault.Light.ImageButton", android.R.style.Widget_DeviceDefault_Light_ListPopupWindow, "Widget.DeviceDefault.Light.ListPopupWindow", android.R.style.Widget_DeviceDefault_Light_ListView, "Widget.DeviceDefault.Light.ListView");
        // The Light ListView DropDown, MediaRouteButton and popup styles.
        ParamMap.putEntries(android.R.style.Widget_DeviceDefault_Light_ListView_DropDown, hashMap, "Widget.DeviceDefault.Light.ListView.DropDown", android.R.style.Widget_DeviceDefault_Light_MediaRouteButton, "Widget.DeviceDefault.Light.MediaRouteButton", android.R.style.Widget_DeviceDefault_Light_PopupMenu, "Widget.DeviceDefault.Light.PopupMenu", android.R.style.Widget_DeviceDefault_Light_PopupWindow, "Widget.DeviceDefault.Light.PopupWindow");
        // The Light ProgressBar variants begin: base, Horizontal, Inverse and Large.
        ParamMap.putEntries(android.R.style.Widget_DeviceDefault_Light_ProgressBar, hashMap, "Widget.DeviceDefault.Light.ProgressBar", android.R.style.Widget_DeviceDefault_Light_ProgressBar_Horizontal, "Widget.DeviceDefault.Light.ProgressBar.Horizontal", android.R.style.Widget_DeviceDefault_Light_ProgressBar_Inverse, "Widget.DeviceDefault.Light.ProgressBar.Inverse", android.R.style.Widget_DeviceDefault_Light_ProgressBar_Large, "Widget.DeviceDefault.Light.ProgressBar.Large");
        // The Light ProgressBar Large.Inverse and Small variants. Small_Title becomes
        // "ProgressBar.Small.Title", not a joined word.
        ParamMap.putEntries(android.R.style.Widget_DeviceDefault_Light_ProgressBar_Large_Inverse, hashMap, "Widget.DeviceDefault.Light.ProgressBar.Large.Inverse", android.R.style.Widget_DeviceDefault_Light_ProgressBar_Small, "Widget.DeviceDefault.Light.ProgressBar.Small", android.R.style.Widget_DeviceDefault_Light_ProgressBar_Small_Inverse, "Widget.DeviceDefault.Light.ProgressBar.Small.Inverse", android.R.style.Widget_DeviceDefault_Light_ProgressBar_Small_Title, "Widget.DeviceDefault.Light.ProgressBar.Small.Title");
        // Light RatingBar variants and ScrollView.
        ParamMap.putEntries(android.R.style.Widget_DeviceDefault_Light_RatingBar, hashMap, "Widget.DeviceDefault.Light.RatingBar", android.R.style.Widget_DeviceDefault_Light_RatingBar_Indicator, "Widget.DeviceDefault.Light.RatingBar.Indicator", android.R.style.Widget_DeviceDefault_Light_RatingBar_Small, "Widget.DeviceDefault.Light.RatingBar.Small", android.R.style.Widget_DeviceDefault_Light_ScrollView, "Widget.DeviceDefault.Light.ScrollView");
        // Light SeekBar, Spinner, StackView and Tab.
        ParamMap.putEntries(android.R.style.Widget_DeviceDefault_Light_SeekBar, hashMap, "Widget.DeviceDefault.Light.SeekBar", android.R.style.Widget_DeviceDefault_Light_Spinner, "Widget.DeviceDefault.Light.Spinner", android.R.style.Widget_DeviceDefault_Light_StackView, "Widget.DeviceDefault.Light.StackView", android.R.style.Widget_DeviceDefault_Light_Tab, "Widget.DeviceDefault.Light.Tab");
        // Light TabWidget, TextView styles and WebTextView.
        ParamMap.putEntries(android.R.style.Widget_DeviceDefault_Light_TabWidget, hashMap, "Widget.DeviceDefault.Light.TabWidget", android.R.style.Widget_DeviceDefault_Light_TextView, "Widget.DeviceDefault.Light.TextView", android.R.style.Widget_DeviceDefault_Light_TextView_SpinnerItem, "Widget.DeviceDefault.Light.TextView.SpinnerItem", android.R.style.Widget_DeviceDefault_Light_WebTextView, "Widget.DeviceDefault.Light.WebTextView");
        // This batch ends the DeviceDefault Light subtree with WebView and returns to the dark
        // DeviceDefault list and popup styles.
        ParamMap.putEntries(android.R.style.Widget_DeviceDefault_Light_WebView, hashMap, "Widget.DeviceDefault.Light.WebView", android.R.style.Widget_DeviceDefault_ListPopupWindow, "Widget.DeviceDefault.ListPopupWindow", android.R.style.Widget_DeviceDefault_ListView, "Widget.DeviceDefault.ListView", android.R.style.Widget_DeviceDefault_ListView_DropDown, "Widget.DeviceDefault.ListView.DropDown");
        // The dark DeviceDefault MediaRouteButton, popup styles and base ProgressBar.
        ParamMap.putEntries(android.R.style.Widget_DeviceDefault_MediaRouteButton, hashMap, "Widget.DeviceDefault.MediaRouteButton", android.R.style.Widget_DeviceDefault_PopupMenu, "Widget.DeviceDefault.PopupMenu", android.R.style.Widget_DeviceDefault_PopupWindow, "Widget.DeviceDefault.PopupWindow", android.R.style.Widget_DeviceDefault_ProgressBar, "Widget.DeviceDefault.ProgressBar");
        // The dark DeviceDefault ProgressBar variants, which match the Light ones above without
        // the "Light" segment.
        ParamMap.putEntries(android.R.style.Widget_DeviceDefault_ProgressBar_Horizontal, hashMap, "Widget.DeviceDefault.ProgressBar.Horizontal", android.R.style.Widget_DeviceDefault_ProgressBar_Large, "Widget.DeviceDefault.ProgressBar.Large", android.R.style.Widget_DeviceDefault_ProgressBar_Small, "Widget.DeviceDefault.ProgressBar.Small", android.R.style.Widget_DeviceDefault_ProgressBar_Small_Title, "Widget.DeviceDefault.ProgressBar.Small.Title");
        // The dark DeviceDefault RatingBar variants and ScrollView.
        ParamMap.putEntries(android.R.style.Widget_DeviceDefault_RatingBar, hashMap, "Widget.DeviceDefault.RatingBar", android.R.style.Widget_DeviceDefault_RatingBar_Indicator, "Widget.DeviceDefault.RatingBar.Indicator", android.R.style.Widget_DeviceDefault_RatingBar_Small, "Widget.DeviceDefault.RatingBar.Small", android.R.style.Widget_DeviceDefault_ScrollView, "Widget.DeviceDefault.ScrollView");
        // The dark DeviceDefault SeekBar, Spinner, StackView and Tab.
        ParamMap.putEntries(android.R.style.Widget_DeviceDefault_SeekBar, hashMap, "Widget.DeviceDefault.SeekBar", android.R.style.Widget_DeviceDefault_Spinner, "Widget.DeviceDefault.Spinner", android.R.style.Widget_DeviceDefault_StackView, "Widget.DeviceDefault.StackView", android.R.style.Widget_DeviceDefault_Tab, "Widget.DeviceDefault.Tab");
        // The dark DeviceDefault TabWidget, TextView styles and WebTextView.
        ParamMap.putEntries(android.R.style.Widget_DeviceDefault_TabWidget, hashMap, "Widget.DeviceDefault.TabWidget", android.R.style.Widget_DeviceDefault_TextView, "Widget.DeviceDefault.TextView", android.R.style.Widget_DeviceDefault_TextView_SpinnerItem, "Widget.DeviceDefault.TextView.SpinnerItem", android.R.style.Widget_DeviceDefault_WebTextView, "Widget.DeviceDefault.WebTextView");
        // This batch ends DeviceDefault with WebView, then goes back to the family-less
        // DropDownItem and EditText. The listing is sorted by field name, so family-less names
        // appear between families.
        ParamMap.putEntries(android.R.style.Widget_DeviceDefault_WebView, hashMap, "Widget.DeviceDefault.WebView", android.R.style.Widget_DropDownItem, "Widget.DropDownItem", android.R.style.Widget_DropDownItem_Spinner, "Widget.DropDownItem.Spinner", android.R.style.Widget_EditText, "Widget.EditText");
        // Family-less ExpandableListView, FastScroll, FragmentBreadCrumbs and Gallery.
        ParamMap.putEntries(android.R.style.Widget_ExpandableListView, hashMap, "Widget.ExpandableListView", android.R.style.Widget_FastScroll, "Widget.FastScroll", android.R.style.Widget_FragmentBreadCrumbs, "Widget.FragmentBreadCrumbs", android.R.style.Widget_Gallery, "Widget.Gallery");
        // Family-less GridView, then the Holo widget styles begin with "Widget.Holo" and its
        // ActionBar.
        ParamMap.putEntries(android.R.style.Widget_GridView, hashMap, "Widget.GridView", android.R.style.Widget_Holo, "Widget.Holo", android.R.style.Widget_Holo_ActionBar, "Widget.Holo.ActionBar", android.R.style.Widget_Holo_ActionBar_Solid, "Widget.Holo.ActionBar.Solid");
        // The Holo ActionBar tab styles and base ActionButton.
        ParamMap.putEntries(android.R.style.Widget_Holo_ActionBar_TabBar, hashMap, "Widget.Holo.ActionBar.TabBar", android.R.style.Widget_Holo_ActionBar_TabText, "Widget.Holo.ActionBar.TabText", android.R.style.Widget_Holo_ActionBar_TabView, "Widget.Holo.ActionBar.TabView", android.R.style.Widget_Holo_ActionButton, "Widget.Holo.ActionButton");
        // Holo ActionButton variants and ActionMode.
        ParamMap.putEntries(android.R.style.Widget_Holo_ActionButton_CloseMode, hashMap, "Widget.Holo.ActionButton.CloseMode", android.R.style.Widget_Holo_ActionButton_Overflow, "Widget.Holo.ActionButton.Overflow", android.R.style.Widget_Holo_ActionButton_TextButton, "Widget.Holo.ActionButton.TextButton", android.R.style.Widget_Holo_ActionMode, "Widget.Holo.ActionMode");
        // Holo AutoCompleteTextView and the buttons, including Borderless and Borderless.Small.
        ParamMap.putEntries(android.R.style.Widget_Holo_AutoCompleteTextView, hashMap, "Widget.Holo.AutoCompleteTextView", android.R.style.Widget_Holo_Button, "Widget.Holo.Button", android.R.style.Widget_Holo_Button_Borderless, "Widget.Holo.Button.Borderless", android.R.style.Widget_Holo_Button_Borderless_Small, "Widget.Holo.Button.Borderless.Small");
        // Holo Inset, Small and Toggle buttons, and CalendarView.
        ParamMap.putEntries(android.R.style.Widget_Holo_Button_Inset, hashMap, "Widget.Holo.Button.Inset", android.R.style.Widget_Holo_Button_Small, "Widget.Holo.Button.Small", android.R.style.Widget_Holo_Button_Toggle, "Widget.Holo.Button.Toggle", android.R.style.Widget_Holo_CalendarView, "Widget.Holo.CalendarView");
        // Holo CheckedTextView and the compound buttons.
        ParamMap.putEntries(android.R.style.Widget_Holo_CheckedTextView, hashMap, "Widget.Holo.CheckedTextView", android.R.style.Widget_Holo_CompoundButton_CheckBox, "Widget.Holo.CompoundButton.CheckBox", android.R.style.Widget_Holo_CompoundButton_RadioButton, "Widget.Holo.CompoundButton.RadioButton", android.R.style.Widget_Holo_CompoundButton_Star, "Widget.Holo.CompoundButton.Star");
        // Holo DatePicker, the DropDownItem styles and EditText.
        ParamMap.putEntries(android.R.style.Widget_Holo_DatePicker, hashMap, "Widget.Holo.DatePicker", android.R.style.Widget_Holo_DropDownItem, "Widget.Holo.DropDownItem", android.R.style.Widget_Holo_DropDownItem_Spinner, "Widget.Holo.DropDownItem.Spinner", android.R.style.Widget_Holo_EditText, "Widget.Holo.EditText");
        // Holo ExpandableListView, GridView, HorizontalScrollView and ImageButton.
        ParamMap.putEntries(android.R.style.Widget_Holo_ExpandableListView, hashMap, "Widget.Holo.ExpandableListView", android.R.style.Widget_Holo_GridView, "Widget.Holo.GridView", android.R.style.Widget_Holo_HorizontalScrollView, "Widget.Holo.HorizontalScrollView", android.R.style.Widget_Holo_ImageButton, "Widget.Holo.ImageButton");
        // The Holo Light widget subtree begins. It mirrors the DeviceDefault Light names with
        // "Holo" as the family segment.
        ParamMap.putEntries(android.R.style.Widget_Holo_Light, hashMap, "Widget.Holo.Light", android.R.style.Widget_Holo_Light_ActionBar, "Widget.Holo.Light.ActionBar", android.R.style.Widget_Holo_Light_ActionBar_Solid, "Widget.Holo.Light.ActionBar.Solid", android.R.style.Widget_Holo_Light_ActionBar_Solid_Inverse, "Widget.Holo.Light.ActionBar.Solid.Inverse");
        // Holo Light ActionBar TabBar and TabText, in plain and Inverse forms.
        ParamMap.putEntries(android.R.style.Widget_Holo_Light_ActionBar_TabBar, hashMap, "Widget.Holo.Light.ActionBar.TabBar", android.R.style.Widget_Holo_Light_ActionBar_TabBar_Inverse, "Widget.Holo.Light.ActionBar.TabBar.Inverse", android.R.style.Widget_Holo_Light_ActionBar_TabText, "Widget.Holo.Light.ActionBar.TabText", android.R.style.Widget_Holo_Light_ActionBar_TabText_Inverse, "Widget.Holo.Light.ActionBar.TabText.Inverse");
        // Holo Light TabView and the Light action buttons.
        ParamMap.putEntries(android.R.style.Widget_Holo_Light_ActionBar_TabView, hashMap, "Widget.Holo.Light.ActionBar.TabView", android.R.style.Widget_Holo_Light_ActionBar_TabView_Inverse, "Widget.Holo.Light.ActionBar.TabView.Inverse", android.R.style.Widget_Holo_Light_ActionButton, "Widget.Holo.Light.ActionButton", android.R.style.Widget_Holo_Light_ActionButton_CloseMode, "Widget.Holo.Light.ActionButton.CloseMode");
        // Holo Light Overflow, ActionMode in plain and Inverse forms, and AutoCompleteTextView.
        ParamMap.putEntries(android.R.style.Widget_Holo_Light_ActionButton_Overflow, hashMap, "Widget.Holo.Light.ActionButton.Overflow", android.R.style.Widget_Holo_Light_ActionMode, "Widget.Holo.Light.ActionMode", android.R.style.Widget_Holo_Light_ActionMode_Inverse, "Widget.Holo.Light.ActionMode.Inverse", android.R.style.Widget_Holo_Light_AutoCompleteTextView, "Widget.Holo.Light.AutoCompleteTextView");
        // The Holo Light buttons. As with DeviceDefault Light, only the Borderless.Small form of
        // Borderless is listed.
        ParamMap.putEntries(android.R.style.Widget_Holo_Light_Button, hashMap, "Widget.Holo.Light.Button", android.R.style.Widget_Holo_Light_Button_Borderless_Small, "Widget.Holo.Light.Button.Borderless.Small", android.R.style.Widget_Holo_Light_Button_Inset, "Widget.Holo.Light.Button.Inset", android.R.style.Widget_Holo_Light_Button_Small, "Widget.Holo.Light.Button.Small");
        // Holo Light Toggle button, CalendarView, CheckedTextView and CheckBox.
        ParamMap.putEntries(android.R.style.Widget_Holo_Light_Button_Toggle, hashMap, "Widget.Holo.Light.Button.Toggle", android.R.style.Widget_Holo_Light_CalendarView, "Widget.Holo.Light.CalendarView", android.R.style.Widget_Holo_Light_CheckedTextView, "Widget.Holo.Light.CheckedTextView", android.R.style.Widget_Holo_Light_CompoundButton_CheckBox, "Widget.Holo.Light.CompoundButton.CheckBox");
        // Holo Light RadioButton, Star and the DropDownItem styles.
        ParamMap.putEntries(android.R.style.Widget_Holo_Light_CompoundButton_RadioButton, hashMap, "Widget.Holo.Light.CompoundButton.RadioButton", android.R.style.Widget_Holo_Light_CompoundButton_Star, "Widget.Holo.Light.CompoundButton.Star", android.R.style.Widget_Holo_Light_DropDownItem, "Widget.Holo.Light.DropDownItem", android.R.style.Widget_Holo_Light_DropDownItem_Spinner, "Widget.Holo.Light.DropDownItem.Spinner");
        // Holo Light EditText, ExpandableListView, GridView and HorizontalScrollView.
        ParamMap.putEntries(android.R.style.Widget_Holo_Light_EditText, hashMap, "Widget.Holo.Light.EditText", android.R.style.Widget_Holo_Light_ExpandableListView, "Widget.Holo.Light.ExpandableListView", android.R.style.Widget_Holo_Light_GridView, "Widget.Holo.Light.GridView", android.R.style.Widget_Holo_Light_HorizontalScrollView, "Widget.Holo.Light.HorizontalScrollView");
        // Holo Light ImageButton and the list and popup list styles.
        ParamMap.putEntries(android.R.style.Widget_Holo_Light_ImageButton, hashMap, "Widget.Holo.Light.ImageButton", android.R.style.Widget_Holo_Light_ListPopupWindow, "Widget.Holo.Light.ListPopupWindow", android.R.style.Widget_Holo_Light_ListView, "Widget.Holo.Light.ListView", android.R.style.Widget_Holo_Light_ListView_DropDown, "Widget.Holo.Light.ListView.DropDown");
        // Holo Light MediaRouteButton, popup styles and base ProgressBar.
        ParamMap.putEntries(android.R.style.Widget_Holo_Light_MediaRouteButton, hashMap, "Widget.Holo.Light.MediaRouteButton", android.R.style.Widget_Holo_Light_PopupMenu, "Widget.Holo.Light.PopupMenu", android.R.style.Widget_Holo_Light_PopupWindow, "Widget.Holo.Light.PopupWindow", android.R.style.Widget_Holo_Light_ProgressBar, "Widget.Holo.Light.ProgressBar");
        // Holo Light ProgressBar variants through Large.Inverse.
        ParamMap.putEntries(android.R.style.Widget_Holo_Light_ProgressBar_Horizontal, hashMap, "Widget.Holo.Light.ProgressBar.Horizontal", android.R.style.Widget_Holo_Light_ProgressBar_Inverse, "Widget.Holo.Light.ProgressBar.Inverse", android.R.style.Widget_Holo_Light_ProgressBar_Large, "Widget.Holo.Light.ProgressBar.Large", android.R.style.Widget_Holo_Light_ProgressBar_Large_Inverse, "Widget.Holo.Light.ProgressBar.Large.Inverse");
        // Holo Light Small ProgressBar variants and RatingBar.
        ParamMap.putEntries(android.R.style.Widget_Holo_Light_ProgressBar_Small, hashMap, "Widget.Holo.Light.ProgressBar.Small", android.R.style.Widget_Holo_Light_ProgressBar_Small_Inverse, "Widget.Holo.Light.ProgressBar.Small.Inverse", android.R.style.Widget_Holo_Light_ProgressBar_Small_Title, "Widget.Holo.Light.ProgressBar.Small.Title", android.R.style.Widget_Holo_Light_RatingBar, "Widget.Holo.Light.RatingBar");
        // Holo Light RatingBar variants, ScrollView and SeekBar.
        ParamMap.putEntries(android.R.style.Widget_Holo_Light_RatingBar_Indicator, hashMap, "Widget.Holo.Light.RatingBar.Indicator", android.R.style.Widget_Holo_Light_RatingBar_Small, "Widget.Holo.Light.RatingBar.Small", android.R.style.Widget_Holo_Light_ScrollView, "Widget.Holo.Light.ScrollView", android.R.style.Widget_Holo_Light_SeekBar, "Widget.Holo.Light.SeekBar");
        // Holo Light Spinner, Tab, TabWidget and TextView.
        ParamMap.putEntries(android.R.style.Widget_Holo_Light_Spinner, hashMap, "Widget.Holo.Light.Spinner", android.R.style.Widget_Holo_Light_Tab, "Widget.Holo.Light.Tab", android.R.style.Widget_Holo_Light_TabWidget, "Widget.Holo.Light.TabWidget", android.R.style.Widget_Holo_Light_TextView, "Widget.Holo.Light.TextView");
        // This batch ends Holo Light with the spinner text, WebTextView and WebView, then returns
        // to the dark Holo ListPopupWindow.
        ParamMap.putEntries(android.R.style.Widget_Holo_Light_TextView_SpinnerItem, hashMap, "Widget.Holo.Light.TextView.SpinnerItem", android.R.style.Widget_Holo_Light_WebTextView, "Widget.Holo.Light.WebTextView", android.R.style.Widget_Holo_Light_WebView, "Widget.Holo.Light.WebView", android.R.style.Widget_Holo_ListPopupWindow, "Widget.Holo.ListPopupWindow");
        // The dark Holo ListView styles, MediaRouteButton and PopupMenu.
        ParamMap.putEntries(android.R.style.Widget_Holo_ListView, hashMap, "Widget.Holo.ListView", android.R.style.Widget_Holo_ListView_DropDown, "Widget.Holo.ListView.DropDown", android.R.style.Widget_Holo_MediaRouteButton, "Widget.Holo.MediaRouteButton", android.R.style.Widget_Holo_PopupMenu, "Widget.Holo.PopupMenu");
        // The dark Holo PopupWindow and ProgressBar variants.
        ParamMap.putEntries(android.R.style.Widget_Holo_PopupWindow, hashMap, "Widget.Holo.PopupWindow", android.R.style.Widget_Holo_ProgressBar, "Widget.Holo.ProgressBar", android.R.style.Widget_Holo_ProgressBar_Horizontal, "Widget.Holo.ProgressBar.Horizontal", android.R.style.Widget_Holo_ProgressBar_Large, "Widget.Holo.ProgressBar.Large");
        // The dark Holo Small ProgressBar variants and RatingBar.
        ParamMap.putEntries(android.R.style.Widget_Holo_ProgressBar_Small, hashMap, "Widget.Holo.ProgressBar.Small", android.R.style.Widget_Holo_ProgressBar_Small_Title, "Widget.Holo.ProgressBar.Small.Title", android.R.style.Widget_Holo_RatingBar, "Widget.Holo.RatingBar", android.R.style.Widget_Holo_RatingBar_Indicator, "Widget.Holo.RatingBar.Indicator");
        // The dark Holo RatingBar Small, ScrollView, SeekBar and Spinner.
        ParamMap.putEntries(android.R.style.Widget_Holo_RatingBar_Small, hashMap, "Widget.Holo.RatingBar.Small", android.R.style.Widget_Holo_ScrollView, "Widget.Holo.ScrollView", android.R.style.Widget_Holo_SeekBar, "Widget.Holo.SeekBar", android.R.style.Widget_Holo_Spinner, "Widget.Holo.Spinner");
        // The dark Holo Tab, TabWidget and TextView styles.
        ParamMap.putEntries(android.R.style.Widget_Holo_Tab, hashMap, "Widget.Holo.Tab", android.R.style.Widget_Holo_TabWidget, "Widget.Holo.TabWidget", android.R.style.Widget_Holo_TextView, "Widget.Holo.TextView", android.R.style.Widget_Holo_TextView_SpinnerItem, "Widget.Holo.TextView.SpinnerItem");
        // This batch ends Holo with the web views, then returns to the family-less ImageButton and
        // ImageWell.
        ParamMap.putEntries(android.R.style.Widget_Holo_WebTextView, hashMap, "Widget.Holo.WebTextView", android.R.style.Widget_Holo_WebView, "Widget.Holo.WebView", android.R.style.Widget_ImageButton, "Widget.ImageButton", android.R.style.Widget_ImageWell, "Widget.ImageWell");
        // Family-less KeyboardView, ListPopupWindow and ListView styles.
        ParamMap.putEntries(android.R.style.Widget_KeyboardView, hashMap, "Widget.KeyboardView", android.R.style.Widget_ListPopupWindow, "Widget.ListPopupWindow", android.R.style.Widget_ListView, "Widget.ListView", android.R.style.Widget_ListView_DropDown, "Widget.ListView.DropDown");
        // The family-less ListView Menu and White variants, then the Material widget styles begin.
        ParamMap.putEntries(android.R.style.Widget_ListView_Menu, hashMap, "Widget.ListView.Menu", android.R.style.Widget_ListView_White, "Widget.ListView.White", android.R.style.Widget_Material, "Widget.Material", android.R.style.Widget_Material_ActionBar, "Widget.Material.ActionBar");
        // The Material ActionBar Solid and tab styles.
        ParamMap.putEntries(android.R.style.Widget_Material_ActionBar_Solid, hashMap, "Widget.Material.ActionBar.Solid", android.R.style.Widget_Material_ActionBar_TabBar, "Widget.Material.ActionBar.TabBar", android.R.style.Widget_Material_ActionBar_TabText, "Widget.Material.ActionBar.TabText", android.R.style.Widget_Material_ActionBar_TabView, "Widget.Material.ActionBar.TabView");
        // The Material ActionButton variants and ActionMode.
        ParamMap.putEntries(android.R.style.Widget_Material_ActionButton, hashMap, "Widget.Material.ActionButton", android.R.style.Widget_Material_ActionButton_CloseMode, "Widget.Material.ActionButton.CloseMode", android.R.style.Widget_Material_ActionButton_Overflow, "Widget.Material.ActionButton.Overflow", android.R.style.Widget_Material_ActionMode, "Widget.Material.ActionMode");
        // Material AutoCompleteTextView, Button and the Material ButtonBar styles.
        // "Widget.Material.ButtonBar" and "Widget.Material.Button" are different ids, even though
        // one name begins with the other.
        ParamMap.putEntries(android.R.style.Widget_Material_AutoCompleteTextView, hashMap, "Widget.Material.AutoCompleteTextView", android.R.style.Widget_Material_Button, "Widget.Material.Button", android.R.style.Widget_Material_ButtonBar, "Widget.Material.ButtonBar", android.R.style.Widget_Material_ButtonBar_AlertDialog, "Widget.Material.ButtonBar.AlertDialog");
        // The Material Borderless buttons include a Colored variant, which becomes
        // "Widget.Material.Button.Borderless.Colored".
        ParamMap.putEntries(android.R.style.Widget_Material_Button_Borderless, hashMap, "Widget.Material.Button.Borderless", android.R.style.Widget_Material_Button_Borderless_Colored, "Widget.Material.Button.Borderless.Colored", android.R.style.Widget_Material_Button_Borderless_Small, "Widget.Material.Button.Borderless.Small", android.R.style.Widget_Material_Button_Inset, "Widget.Material.Button.Inset");
        // Material Small and Toggle buttons, CalendarView and CheckedTextView.
        ParamMap.putEntries(android.R.style.Widget_Material_Button_Small, hashMap, "Widget.Material.Button.Small", android.R.style.Widget_Material_Button_Toggle, "Widget.Material.Button.Toggle", android.R.style.Widget_Material_CalendarView, "Widget.Material.CalendarView", android.R.style.Widget_Material_CheckedTextView, "Widget.Material.CheckedTextView");
        // The Material compound buttons and DatePicker.
        ParamMap.putEntries(android.R.style.Widget_Material_CompoundButton_CheckBox, hashMap, "Widget.Material.CompoundButton.CheckBox", android.R.style.Widget_Material_CompoundButton_RadioButton, "Widget.Material.CompoundButton.RadioButton", android.R.style.Widget_Material_CompoundButton_Star, "Widget.Material.CompoundButton.Star", android.R.style.Widget_Material_DatePicker, "Widget.Material.DatePicker");
        // Material DropDownItem, its Spinner variant, EditText and ExpandableListView.
        ParamMap.putEntries(android.R.style.Widget_Material_DropDownItem, hashMap, "Widget.Material.DropDownItem", android.R.style.Widget_Material_DropDownItem_Spinner, "Widget.Material.DropDownItem.Spinner", android.R.style.Widget_Material_EditText, "Widget.Material.EditText", android.R.style.Widget_Material_ExpandableListView, "Widget.Material.ExpandableListView");
        // Material FastScroll, GridView, HorizontalScrollView and ImageButton.
        ParamMap.putEntries(android.R.style.Widget_Material_FastScroll, hashMap, "Widget.Material.FastScroll", android.R.style.Widget_Material_GridView, "Widget.Material.GridView", android.R.style.Widget_Material_HorizontalScrollView, "Widget.Material.HorizontalScrollView", android.R.style.Widget_Material_ImageButton, "Widget.Material.ImageButton");
        // The Material Light widget subtree begins with its base and ActionBar styles.
        ParamMap.putEntries(android.R.style.Widget_Material_Light, hashMap, "Widget.Material.Light", android.R.style.Widget_Material_Light_ActionBar, "Widget.Material.Light.ActionBar", android.R.style.Widget_Material_Light_ActionBar_Solid, "Widget.Material.Light.ActionBar.Solid", android.R.style.Widget_Material_Light_ActionBar_TabBar, "Widget.Material.Light.ActionBar.TabBar");
        // Material Light ActionBar TabText and TabView, and the Light action buttons.
        ParamMap.putEntries(android.R.style.Widget_Material_Light_ActionBar_TabText, hashMap, "Widget.Material.Light.ActionBar.TabText", android.R.style.Widget_Material_Light_ActionBar_TabView, "Widget.Material.Light.ActionBar.TabView", android.R.style.Widget_Material_Light_ActionButton, "Widget.Material.Light.ActionButton", android.R.style.Widget_Material_Light_ActionButton_CloseMode, "Widget.Material.Light.ActionButton.CloseMode");
        // The Material Light Overflow, ActionMode, AutoCompleteTextView and base Button.
        ParamMap.putEntries(android.R.style.Widget_Material_Light_ActionButton_Overflow, hashMap, "Widget.Material.Light.ActionButton.Overflow", android.R.style.Widget_Material_Light_ActionMode, "Widget.Material.Light.ActionMode", android.R.style.Widget_Material_Light_AutoCompleteTextView, "Widget.Material.Light.AutoCompleteTextView", android.R.style.Widget_Material_Light_Button, "Widget.Material.Light.Button");
        // The Material Light ButtonBar styles and Borderless buttons, including the Colored
        // variant.
        ParamMap.putEntries(android.R.style.Widget_Material_Light_ButtonBar, hashMap, "Widget.Material.Light.ButtonBar", android.R.style.Widget_Material_Light_ButtonBar_AlertDialog, "Widget.Material.Light.ButtonBar.AlertDialog", android.R.style.Widget_Material_Light_Button_Borderless, "Widget.Material.Light.Button.Borderless", android.R.style.Widget_Material_Light_Button_Borderless_Colored, "Widget.Material.Light.Button.Borderless.Colored");
        // The remaining Material Light buttons: Borderless.Small, Inset, Small and Toggle.
        ParamMap.putEntries(android.R.style.Widget_Material_Light_Button_Borderless_Small, hashMap, "Widget.Material.Light.Button.Borderless.Small", android.R.style.Widget_Material_Light_Button_Inset, "Widget.Material.Light.Button.Inset", android.R.style.Widget_Material_Light_Button_Small, "Widget.Material.Light.Button.Small", android.R.style.Widget_Material_Light_Button_Toggle, "Widget.Material.Light.Button.Toggle");
        // Material Light CalendarView, CheckedTextView and compound buttons.
        ParamMap.putEntries(android.R.style.Widget_Material_Light_CalendarView, hashMap, "Widget.Material.Light.CalendarView", android.R.style.Widget_Material_Light_CheckedTextView, "Widget.Material.Light.CheckedTextView", android.R.style.Widget_Material_Light_CompoundButton_CheckBox, "Widget.Material.Light.CompoundButton.CheckBox", android.R.style.Widget_Material_Light_CompoundButton_RadioButton, "Widget.Material.Light.CompoundButton.RadioButton");
        // Material Light Star, DatePicker and the DropDownItem styles.
        ParamMap.putEntries(android.R.style.Widget_Material_Light_CompoundButton_Star, hashMap, "Widget.Material.Light.CompoundButton.Star", android.R.style.Widget_Material_Light_DatePicker, "Widget.Material.Light.DatePicker", android.R.style.Widget_Material_Light_DropDownItem, "Widget.Material.Light.DropDownItem", android.R.style.Widget_Material_Light_DropDownItem_Spinner, "Widget.Material.Light.DropDownItem.Spinner");
        // Material Light EditText, ExpandableListView, FastScroll and GridView.
        ParamMap.putEntries(android.R.style.Widget_Material_Light_EditText, hashMap, "Widget.Material.Light.EditText", android.R.style.Widget_Material_Light_ExpandableListView, "Widget.Material.Light.ExpandableListView", android.R.style.Widget_Material_Light_FastScroll, "Widget.Material.Light.FastScroll", android.R.style.Widget_Material_Light_GridView, "Widget.Material.Light.GridView");
        // Material Light HorizontalScrollView, ImageButton and the list styles.
        ParamMap.putEntries(android.R.style.Widget_Material_Light_HorizontalScrollView, hashMap, "Widget.Material.Light.HorizontalScrollView", android.R.style.Widget_Material_Light_ImageButton, "Widget.Material.Light.ImageButton", android.R.style.Widget_Material_Light_ListPopupWindow, "Widget.Material.Light.ListPopupWindow", android.R.style.Widget_Material_Light_ListView, "Widget.Material.Light.ListView");
        // Material Light ListView DropDown, MediaRouteButton and PopupMenu, including
        // PopupMenu.Overflow, which appears in the Material families here.
        ParamMap.putEntries(android.R.style.Widget_Material_Light_ListView_DropDown, hashMap, "Widget.Material.Light.ListView.DropDown", android.R.style.Widget_Material_Light_MediaRouteButton, "Widget.Material.Light.MediaRouteButton", android.R.style.Widget_Material_Light_PopupMenu, "Widget.Material.Light.PopupMenu", android.R.style.Widget_Material_Light_PopupMenu_Overflow, "Widget.Material.Light.PopupMenu.Overflow");
        // Material Light PopupWindow and the first ProgressBar variants.
        ParamMap.putEntries(android.R.style.Widget_Material_Light_PopupWindow, hashMap, "Widget.Material.Light.PopupWindow", android.R.style.Widget_Material_Light_ProgressBar, "Widget.Material.Light.ProgressBar", android.R.style.Widget_Material_Light_ProgressBar_Horizontal, "Widget.Material.Light.ProgressBar.Horizontal", android.R.style.Widget_Material_Light_ProgressBar_Inverse, "Widget.Material.Light.ProgressBar.Inverse");
        // Material Light Large and Small ProgressBar variants with their Inverse forms.
        ParamMap.putEntries(android.R.style.Widget_Material_Light_ProgressBar_Large, hashMap, "Widget.Material.Light.ProgressBar.Large", android.R.style.Widget_Material_Light_ProgressBar_Large_Inverse, "Widget.Material.Light.ProgressBar.Large.Inverse", android.R.style.Widget_Material_Light_ProgressBar_Small, "Widget.Material.Light.ProgressBar.Small", android.R.style.Widget_Material_Light_ProgressBar_Small_Inverse, "Widget.Material.Light.ProgressBar.Small.Inverse");
        // Material Light Small.Title ProgressBar and the RatingBar variants.
        ParamMap.putEntries(android.R.style.Widget_Material_Light_ProgressBar_Small_Title, hashMap, "Widget.Material.Light.ProgressBar.Small.Title", android.R.style.Widget_Material_Light_RatingBar, "Widget.Material.Light.RatingBar", android.R.style.Widget_Material_Light_RatingBar_Indicator, "Widget.Material.Light.RatingBar.Indicator", android.R.style.Widget_Material_Light_RatingBar_Small, "Widget.Material.Light.RatingBar.Small");
        // Material Light ScrollView, SearchView, SeekBar and SegmentedButton.
        ParamMap.putEntries(android.R.style.Widget_Material_Light_ScrollView, hashMap, "Widget.Material.Light.ScrollView", android.R.style.Widget_Material_Light_SearchView, "Widget.Material.Light.SearchView", android.R.style.Widget_Material_Light_SeekBar, "Widget.Material.Light.SeekBar", android.R.style.Widget_Material_Light_SegmentedButton, "Widget.Material.Light.SegmentedButton");
        // Material Light Spinner, including the Underlined variant, StackView and Tab.
        ParamMap.putEntries(android.R.style.Widget_Material_Light_Spinner, hashMap, "Widget.Material.Light.Spinner", android.R.style.Widget_Material_Light_Spinner_Underlined, "Widget.Material.Light.Spinner.Underlined", android.R.style.Widget_Material_Light_StackView, "Widget.Material.Light.StackView", android.R.style.Widget_Material_Light_Tab, "Widget.Material.Light.Tab");
        // Material Light TabWidget, TextView styles and TimePicker.
        ParamMap.putEntries(android.R.style.Widget_Material_Light_TabWidget, hashMap, "Widget.Material.Light.TabWidget", android.R.style.Widget_Material_Light_TextView, "Widget.Material.Light.TextView", android.R.style.Widget_Material_Light_TextView_SpinnerItem, "Widget.Material.Light.TextView.SpinnerItem", android.R.style.Widget_Material_Light_TimePicker, "Widget.Material.Light.TimePicker");
        // This batch ends Material Light with the web views, then returns to the dark Material
        // list styles.
        ParamMap.putEntries(android.R.style.Widget_Material_Light_WebTextView, hashMap, "Widget.Material.Light.WebTextView", android.R.style.Widget_Material_Light_WebView, "Widget.Material.Light.WebView", android.R.style.Widget_Material_ListPopupWindow, "Widget.Material.ListPopupWindow", android.R.style.Widget_Material_ListView, "Widget.Material.ListView");
        // The dark Material ListView DropDown, MediaRouteButton and PopupMenu styles.
        ParamMap.putEntries(android.R.style.Widget_Material_ListView_DropDown, hashMap, "Widget.Material.ListView.DropDown", android.R.style.Widget_Material_MediaRouteButton, "Widget.Material.MediaRouteButton", android.R.style.Widget_Material_PopupMenu, "Widget.Material.PopupMenu", android.R.style.Widget_Material_PopupMenu_Overflow, "Widget.Material.PopupMenu.Overflow");
        // The dark Material PopupWindow and ProgressBar variants.
        ParamMap.putEntries(android.R.style.Widget_Material_PopupWindow, hashMap, "Widget.Material.PopupWindow", android.R.style.Widget_Material_ProgressBar, "Widget.Material.ProgressBar", android.R.style.Widget_Material_ProgressBar_Horizontal, "Widget.Material.ProgressBar.Horizontal", android.R.style.Widget_Material_ProgressBar_Large, "Widget.Material.ProgressBar.Large");
        // The dark Material Small ProgressBar variants and RatingBar styles.
        ParamMap.putEntries(android.R.style.Widget_Material_ProgressBar_Small, hashMap, "Widget.Material.ProgressBar.Small", android.R.style.Widget_Material_ProgressBar_Small_Title, "Widget.Material.ProgressBar.Small.Title", android.R.style.Widget_Material_RatingBar, "Widget.Material.RatingBar", android.R.style.Widget_Material_RatingBar_Indicator, "Widget.Material.RatingBar.Indicator");
        // The dark Material RatingBar Small, ScrollView, SearchView and SeekBar.
        ParamMap.putEntries(android.R.style.Widget_Material_RatingBar_Small, hashMap, "Widget.Material.RatingBar.Small", android.R.style.Widget_Material_ScrollView, "Widget.Material.ScrollView", android.R.style.Widget_Material_SearchView, "Widget.Material.SearchView", android.R.style.Widget_Material_SeekBar, "Widget.Material.SeekBar");
        // The dark Material SegmentedButton, Spinner variants and StackView.
        ParamMap.putEntries(android.R.style.Widget_Material_SegmentedButton, hashMap, "Widget.Material.SegmentedButton", android.R.style.Widget_Material_Spinner, "Widget.Material.Spinner", android.R.style.Widget_Material_Spinner_Underlined, "Widget.Material.Spinner.Underlined", android.R.style.Widget_Material_StackView, "Widget.Material.StackView");
        // The dark Material Tab, TabWidget and TextView styles.
        ParamMap.putEntries(android.R.style.Widget_Material_Tab, hashMap, "Widget.Material.Tab", android.R.style.Widget_Material_TabWidget, "Widget.Material.TabWidget", android.R.style.Widget_Material_TextView, "Widget.Material.TextView", android.R.style.Widget_Material_TextView_SpinnerItem, "Widget.Material.TextView.SpinnerItem");
        // The dark Material TimePicker and Toolbar styles. Toolbar_Button_Navigation becomes the
        // four-segment tail "Toolbar.Button.Navigation".
        ParamMap.putEntries(android.R.style.Widget_Material_TimePicker, hashMap, "Widget.Material.TimePicker", android.R.style.Widget_Material_Toolbar, "Widget.Material.Toolbar", android.R.style.Widget_Material_Toolbar_Button_Navigation, "Widget.Material.Toolbar.Button.Navigation", android.R.style.Widget_Material_WebTextView, "Widget.Material.WebTextView");
        // This batch ends Material with WebView, then returns to the family-less popup and
        // ProgressBar styles.
        ParamMap.putEntries(android.R.style.Widget_Material_WebView, hashMap, "Widget.Material.WebView", android.R.style.Widget_PopupMenu, "Widget.PopupMenu", android.R.style.Widget_PopupWindow, "Widget.PopupWindow", android.R.style.Widget_ProgressBar, "Widget.ProgressBar");
        // The family-less ProgressBar Horizontal, Inverse and Large variants.
        ParamMap.putEntries(android.R.style.Widget_ProgressBar_Horizontal, hashMap, "Widget.ProgressBar.Horizontal", android.R.style.Widget_ProgressBar_Inverse, "Widget.ProgressBar.Inverse", android.R.style.Widget_ProgressBar_Large, "Widget.ProgressBar.Large", android.R.style.Widget_ProgressBar_Large_Inverse, "Widget.ProgressBar.Large.Inverse");
        // The family-less Small ProgressBar variants, RatingBar and ScrollView.
        ParamMap.putEntries(android.R.style.Widget_ProgressBar_Small, hashMap, "Widget.ProgressBar.Small", android.R.style.Widget_ProgressBar_Small_Inverse, "Widget.ProgressBar.Small.Inverse", android.R.style.Widget_RatingBar, "Widget.RatingBar", android.R.style.Widget_ScrollView, "Widget.ScrollView");
        // Family-less SeekBar, Spinner, Spinner.DropDown and StackView.
        ParamMap.putEntries(android.R.style.Widget_SeekBar, hashMap, "Widget.SeekBar", android.R.style.Widget_Spinner, "Widget.Spinner", android.R.style.Widget_Spinner_DropDown, "Widget.Spinner.DropDown", android.R.style.Widget_StackView, "Widget.StackView");
        // The last four-pair batch: family-less TabWidget and TextView styles.
        ParamMap.putEntries(android.R.style.Widget_TabWidget, hashMap, "Widget.TabWidget", android.R.style.Widget_TextView, "Widget.TextView", android.R.style.Widget_TextView_PopupMenu, "Widget.TextView.PopupMenu", android.R.style.Widget_TextView_SpinnerItem, "Widget.TextView.SpinnerItem");
        // The final three style entries are added with direct put calls instead of another
        // putEntries batch. The int ids are autoboxed to Integer keys, matching the keys added
        // through the batches.
        hashMap.put(android.R.style.Widget_Toolbar, "Widget.Toolbar");
        // Like the Material form above, this becomes "Widget.Toolbar.Button.Navigation". The
        // family-less and Material toolbar ids are different keys.
        hashMap.put(android.R.style.Widget_Toolbar_Button_Navigation, "Widget.Toolbar.Button.Navigation");
        // HashMap.put replaces any earlier value for an equal key. So if an id were listed twice
        // anywhere in this method, the entry written last would be the one kept.
        hashMap.put(android.R.style.Widget_WebView, "Widget.WebView");
        // The caller owns the returned map outright. Its keys are Integer, so map.get(someInt)
        // works through autoboxing, while a Long key would find nothing, because Long and Integer
        // are never equal. A missing or app-defined id gives null.
        return hashMap;
    }

    /**
     * Builds the attribute-id table in the same way as createStyleNameMap, but from android.R.attr
     * ids. Here the stored name is the attribute name exactly as it appears in the field,
     * underscores included, with no dot conversion. The InlinedApi suppression again allows ids of
     * attributes added in newer platform releases, copied in as compile-time constants. Like the
     * style table, the map is new on each call and raw-typed, with Integer keys and String values.
     */
    @SuppressLint("InlinedApi")
    public static HashMap buildAttributeNameMap() {
        // The map is a local variable that is made final but still changed by the calls below.
        // Final only stops the variable being reassigned, not the map being filled.
        final HashMap map = new HashMap<>();
        // Attribute names are stored unchanged. android.R.attr.theme maps to "theme", and further
        // down android.R.attr.layout_width maps to "layout_width", keeping its underscore, unlike
        // the style names, where underscores become dots. The argument layout matches the style
        // calls: the first id, then the map, then four id/name pairs in total.
        ParamMap.putEntries(android.R.attr.theme, map, "theme", android.R.attr.label, "label", android.R.attr.icon,
                "icon", android.R.attr.name, "name");
        // When a call spans several source lines, the pairing still runs id, name, id, name. Here
        // the first pair is split around the map argument, with manageSpaceActivity before the map
        // and its name right after it.
        ParamMap.putEntries(android.R.attr.manageSpaceActivity, map, "manageSpaceActivity",
                android.R.attr.allowClearUserData, "allowClearUserData", android.R.attr.permission, "permission",
                android.R.attr.readPermission, "readPermission");
        // Manifest permission attributes and sharedUserId. A lookup with one of these ids returns
        // the bare attribute name, with no "android:" namespace prefix added.
        ParamMap.putEntries(android.R.attr.writePermission, map, "writePermission", android.R.attr.protectionLevel,
                "protectionLevel", android.R.attr.permissionGroup, "permissionGroup", android.R.attr.sharedUserId,
                "sharedUserId");
        // Each of these attribute ids is its own key. Four names per call keeps the same batch
        // size as the style table.
        ParamMap.putEntries(android.R.attr.hasCode, map, "hasCode", android.R.attr.persistent, "persistent",
                android.R.attr.enabled, "enabled", android.R.attr.debuggable, "debuggable");
        // Process and task attributes. The value stored is always the literal name given next to
        // the id in this call.
        ParamMap.putEntries(android.R.attr.exported, map, "exported", android.R.attr.process, "process",
                android.R.attr.taskAffinity, "taskAffinity", android.R.attr.multiprocess, "multiprocess");
        // Task launch and recents flags, four pairs split across three source lines.
        ParamMap.putEntries(android.R.attr.finishOnTaskLaunch, map, "finishOnTaskLaunch",
                android.R.attr.clearTaskOnLaunch, "clearTaskOnLaunch", android.R.attr.stateNotNeeded, "stateNotNeeded",
                android.R.attr.excludeFromRecents, "excludeFromRecents");
        // Provider-related attributes: authorities, syncable, initOrder and grantUriPermissions.
        ParamMap.putEntries(android.R.attr.authorities, map, "authorities", android.R.attr.syncable, "syncable",
                android.R.attr.initOrder, "initOrder", android.R.attr.grantUriPermissions, "grantUriPermissions");
        // Priority, launch mode, orientation and configChanges, four more independent entries.
        ParamMap.putEntries(android.R.attr.priority, map, "priority", android.R.attr.launchMode, "launchMode",
                android.R.attr.screenOrientation, "screenOrientation", android.R.attr.configChanges, "configChanges");
        // description and the instrumentation attributes targetPackage, handleProfiling and
        // functionalTest.
        ParamMap.putEntries(android.R.attr.description, map, "description", android.R.attr.targetPackage,
                "targetPackage", android.R.attr.handleProfiling, "handleProfiling", android.R.attr.functionalTest,
                "functionalTest");
        // Generic value and resource attributes, then the first intent-filter data attributes,
        // mimeType and scheme.
        ParamMap.putEntries(android.R.attr.value, map, "value", android.R.attr.resource, "resource",
                android.R.attr.mimeType, "mimeType", android.R.attr.scheme, "scheme");
        // The remaining data attributes, host, port, path and pathPrefix, which pathPattern
        // continues in the next batch.
        ParamMap.putEntries(android.R.attr.host, map, "host", android.R.attr.port, "port", android.R.attr.path,
                "path", android.R.attr.pathPrefix, "pathPrefix");
        // pathPattern, action, data and targetClass. Short common words such as "data" are safe as
        // names here, because lookup is by numeric id, never by name.
        ParamMap.putEntries(android.R.attr.pathPattern, map, "pathPattern", android.R.attr.action, "action",
                android.R.attr.data, "data", android.R.attr.targetClass, "targetClass");
        // Theme colour and dimming attributes. disabledAlpha ends the batch.
        ParamMap.putEntries(android.R.attr.colorForeground, map, "colorForeground", android.R.attr.colorBackground,
                "colorBackground", android.R.attr.backgroundDimAmount, "backgroundDimAmount",
                android.R.attr.disabledAlpha, "disabledAlpha");
        // The text appearance and primary text colour attributes. Names such as
        // textColorPrimaryDisableOnly are stored in their full camel-case form.
        ParamMap.putEntries(android.R.attr.textAppearance, map, "textAppearance",
                android.R.attr.textAppearanceInverse, "textAppearanceInverse", android.R.attr.textColorPrimary,
                "textColorPrimary", android.R.attr.textColorPrimaryDisableOnly, "textColorPrimaryDisableOnly");
        // Secondary and inverse text colours. This batch spans four source lines but still holds
        // four pairs.
        ParamMap.putEntries(android.R.attr.textColorSecondary, map, "textColorSecondary",
                android.R.attr.textColorPrimaryInverse, "textColorPrimaryInverse",
                android.R.attr.textColorSecondaryInverse, "textColorSecondaryInverse",
                android.R.attr.textColorPrimaryNoDisable, "textColorPrimaryNoDisable");
        // The NoDisable colour variants and the inverse hint colour. Names that differ only by
        // Inverse are separate ids.
        ParamMap.putEntries(android.R.attr.textColorSecondaryNoDisable, map, "textColorSecondaryNoDisable",
                android.R.attr.textColorPrimaryInverseNoDisable, "textColorPrimaryInverseNoDisable",
                android.R.attr.textColorSecondaryInverseNoDisable, "textColorSecondaryInverseNoDisable",
                android.R.attr.textColorHintInverse, "textColorHintInverse");
        // The sized text appearance attributes and the start of their Inverse forms.
        ParamMap.putEntries(android.R.attr.textAppearanceLarge, map, "textAppearanceLarge",
                android.R.attr.textAppearanceMedium, "textAppearanceMedium", android.R.attr.textAppearanceSmall,
                "textAppearanceSmall", android.R.attr.textAppearanceLargeInverse, "textAppearanceLargeInverse");
        // The remaining Inverse text appearances and the check mark attributes.
        ParamMap.putEntries(android.R.attr.textAppearanceMediumInverse, map, "textAppearanceMediumInverse",
                android.R.attr.textAppearanceSmallInverse, "textAppearanceSmallInverse", android.R.attr.textCheckMark,
                "textCheckMark", android.R.attr.textCheckMarkInverse, "textCheckMarkInverse");
        // Button style attributes. Note that these are attribute ids, which is why they appear
        // here rather than in the style table, even though their names end in "Style".
        ParamMap.putEntries(android.R.attr.buttonStyle, map, "buttonStyle", android.R.attr.buttonStyleSmall,
                "buttonStyleSmall", android.R.attr.buttonStyleInset, "buttonStyleInset",
                android.R.attr.buttonStyleToggle, "buttonStyleToggle");
        // List and gallery sizing attributes. Long names such as
        // expandableListPreferredChildPaddingLeft are kept whole.
        ParamMap.putEntries(android.R.attr.galleryItemBackground, map, "galleryItemBackground",
                android.R.attr.listPreferredItemHeight, "listPreferredItemHeight",
                android.R.attr.expandableListPreferredItemPaddingLeft, "expandableListPreferredItemPaddingLeft",
                android.R.attr.expandableListPreferredChildPaddingLeft, "expandableListPreferredChildPaddingLeft");
        // The expandable list indicator attributes. The first name falls on the line after the map
        // argument, but it still belongs to the first id.
        ParamMap.putEntries(android.R.attr.expandableListPreferredItemIndicatorLeft, map,
                "expandableListPreferredItemIndicatorLeft", android.R.attr.expandableListPreferredItemIndicatorRight,
                "expandableListPreferredItemIndicatorRight", android.R.attr.expandableListPreferredChildIndicatorLeft,
                "expandableListPreferredChildIndicatorLeft", android.R.attr.expandableListPreferredChildIndicatorRight,
                "expandableListPreferredChildIndicatorRight");
        // Window background, frame and title flags, and windowIsFloating.
        ParamMap.putEntries(android.R.attr.windowBackground, map, "windowBackground", android.R.attr.windowFrame,
                "windowFrame", android.R.attr.windowNoTitle, "windowNoTitle", android.R.attr.windowIsFloating,
                "windowIsFloating");
        // windowIsTranslucent, content overlay and the title attributes.
        ParamMap.putEntries(android.R.attr.windowIsTranslucent, map, "windowIsTranslucent",
                android.R.attr.windowContentOverlay, "windowContentOverlay", android.R.attr.windowTitleSize,
                "windowTitleSize", android.R.attr.windowTitleStyle, "windowTitleStyle");
        // The window title background, alertDialogStyle and the panel backgrounds.
        ParamMap.putEntries(android.R.attr.windowTitleBackgroundStyle, map, "windowTitleBackgroundStyle",
                android.R.attr.alertDialogStyle, "alertDialogStyle", android.R.attr.panelBackground, "panelBackground",
                android.R.attr.panelFullBackground, "panelFullBackground");
        // Panel colours and text appearance, then scrollbarSize.
        ParamMap.putEntries(android.R.attr.panelColorForeground, map, "panelColorForeground",
                android.R.attr.panelColorBackground, "panelColorBackground", android.R.attr.panelTextAppearance,
                "panelTextAppearance", android.R.attr.scrollbarSize, "scrollbarSize");
        // The four scrollbar thumb and track drawables, horizontal and vertical.
        ParamMap.putEntries(android.R.attr.scrollbarThumbHorizontal, map, "scrollbarThumbHorizontal",
                android.R.attr.scrollbarThumbVertical, "scrollbarThumbVertical",
                android.R.attr.scrollbarTrackHorizontal, "scrollbarTrackHorizontal",
                android.R.attr.scrollbarTrackVertical, "scrollbarTrackVertical");
        // Scrollbar track flags, then the first two widget-style theme attributes.
        ParamMap.putEntries(android.R.attr.scrollbarAlwaysDrawHorizontalTrack, map,
                "scrollbarAlwaysDrawHorizontalTrack", android.R.attr.scrollbarAlwaysDrawVerticalTrack,
                "scrollbarAlwaysDrawVerticalTrack", android.R.attr.absListViewStyle, "absListViewStyle",
                android.R.attr.autoCompleteTextViewStyle, "autoCompleteTextViewStyle");
        // Widget style attributes named after the widget they configure, for example
        // android.R.attr.editTextStyle mapping to "editTextStyle".
        ParamMap.putEntries(android.R.attr.checkboxStyle, map, "checkboxStyle", android.R.attr.dropDownListViewStyle,
                "dropDownListViewStyle", android.R.attr.editTextStyle, "editTextStyle",
                android.R.attr.expandableListViewStyle, "expandableListViewStyle");
        // Gallery, GridView, ImageButton and ImageWell style attributes.
        ParamMap.putEntries(android.R.attr.galleryStyle, map, "galleryStyle", android.R.attr.gridViewStyle,
                "gridViewStyle", android.R.attr.imageButtonStyle, "imageButtonStyle", android.R.attr.imageWellStyle,
                "imageWellStyle");
        // List, popup window and progress bar style attributes.
        ParamMap.putEntries(android.R.attr.listViewStyle, map, "listViewStyle", android.R.attr.listViewWhiteStyle,
                "listViewWhiteStyle", android.R.attr.popupWindowStyle, "popupWindowStyle",
                android.R.attr.progressBarStyle, "progressBarStyle");
        // ProgressBar size variants and seekBarStyle.
        ParamMap.putEntries(android.R.attr.progressBarStyleHorizontal, map, "progressBarStyleHorizontal",
                android.R.attr.progressBarStyleSmall, "progressBarStyleSmall", android.R.attr.progressBarStyleLarge,
                "progressBarStyleLarge", android.R.attr.seekBarStyle, "seekBarStyle");
        // RatingBar, RadioButton and scrollbar style attributes.
        ParamMap.putEntries(android.R.attr.ratingBarStyle, map, "ratingBarStyle", android.R.attr.ratingBarStyleSmall,
                "ratingBarStyleSmall", android.R.attr.radioButtonStyle, "radioButtonStyle",
                android.R.attr.scrollbarStyle, "scrollbarStyle");
        // ScrollView, Spinner, star and TabWidget style attributes.
        ParamMap.putEntries(android.R.attr.scrollViewStyle, map, "scrollViewStyle", android.R.attr.spinnerStyle,
                "spinnerStyle", android.R.attr.starStyle, "starStyle", android.R.attr.tabWidgetStyle, "tabWidgetStyle");
        // TextView, WebView and drop-down item style attributes.
        ParamMap.putEntries(android.R.attr.textViewStyle, map, "textViewStyle", android.R.attr.webViewStyle,
                "webViewStyle", android.R.attr.dropDownItemStyle, "dropDownItemStyle",
                android.R.attr.spinnerDropDownItemStyle, "spinnerDropDownItemStyle");
        // The drop-down hint appearance, the spinner item style, mapViewStyle and the first
        // preference style.
        ParamMap.putEntries(android.R.attr.dropDownHintAppearance, map, "dropDownHintAppearance",
                android.R.attr.spinnerItemStyle, "spinnerItemStyle", android.R.attr.mapViewStyle, "mapViewStyle",
                android.R.attr.preferenceScreenStyle, "preferenceScreenStyle");
        // Preference category, information, generic and CheckBox preference styles.
        ParamMap.putEntries(android.R.attr.preferenceCategoryStyle, map, "preferenceCategoryStyle",
                android.R.attr.preferenceInformationStyle, "preferenceInformationStyle", android.R.attr.preferenceStyle,
                "preferenceStyle", android.R.attr.checkBoxPreferenceStyle, "checkBoxPreferenceStyle");
        // The yes/no, dialog, EditText and ringtone preference styles.
        ParamMap.putEntries(android.R.attr.yesNoPreferenceStyle, map, "yesNoPreferenceStyle",
                android.R.attr.dialogPreferenceStyle, "dialogPreferenceStyle", android.R.attr.editTextPreferenceStyle,
                "editTextPreferenceStyle", android.R.attr.ringtonePreferenceStyle, "ringtonePreferenceStyle");
        // preferenceLayoutChild, then the basic text attributes textSize, typeface and textStyle.
        ParamMap.putEntries(android.R.attr.preferenceLayoutChild, map, "preferenceLayoutChild",
                android.R.attr.textSize, "textSize", android.R.attr.typeface, "typeface", android.R.attr.textStyle,
                "textStyle");
        // Text colour, highlight, hint and link colour.
        ParamMap.putEntries(android.R.attr.textColor, map, "textColor", android.R.attr.textColorHighlight,
                "textColorHighlight", android.R.attr.textColorHint, "textColorHint", android.R.attr.textColorLink,
                "textColorLink");
        // State attributes keep their underscores, so android.R.attr.state_focused maps to
        // "state_focused", not "state.focused" or "stateFocused".
        ParamMap.putEntries(android.R.attr.state_focused, map, "state_focused", android.R.attr.state_window_focused,
                "state_window_focused", android.R.attr.state_enabled, "state_enabled", android.R.attr.state_checkable,
                "state_checkable");
        // More state attributes: checked, selected, active and single.
        ParamMap.putEntries(android.R.attr.state_checked, map, "state_checked", android.R.attr.state_selected,
                "state_selected", android.R.attr.state_active, "state_active", android.R.attr.state_single,
                "state_single");
        // The position states first, middle and last, and state_pressed.
        ParamMap.putEntries(android.R.attr.state_first, map, "state_first", android.R.attr.state_middle,
                "state_middle", android.R.attr.state_last, "state_last", android.R.attr.state_pressed, "state_pressed");
        // The remaining early states and ellipsize. state_above_anchor keeps both of its
        // underscores.
        ParamMap.putEntries(android.R.attr.state_expanded, map, "state_expanded", android.R.attr.state_empty,
                "state_empty", android.R.attr.state_above_anchor, "state_above_anchor", android.R.attr.ellipsize,
                "ellipsize");
        // Single-letter names such as "x" and "y" are valid values. The map key is still the
        // numeric id, so these short names cannot collide with anything.
        ParamMap.putEntries(android.R.attr.x, map, "x", android.R.attr.y, "y", android.R.attr.windowAnimationStyle,
                "windowAnimationStyle", android.R.attr.gravity, "gravity");
        // autoLink, linksClickable, entries and layout_gravity, the last keeping its underscore.
        ParamMap.putEntries(android.R.attr.autoLink, map, "autoLink", android.R.attr.linksClickable, "linksClickable",
                android.R.attr.entries, "entries", android.R.attr.layout_gravity, "layout_gravity");
        // The window enter, exit, show and hide animation attributes.
        ParamMap.putEntries(android.R.attr.windowEnterAnimation, map, "windowEnterAnimation",
                android.R.attr.windowExitAnimation, "windowExitAnimation", android.R.attr.windowShowAnimation,
                "windowShowAnimation", android.R.attr.windowHideAnimation, "windowHideAnimation");
        // The activity open and close animations, each with an Enter and an Exit form.
        ParamMap.putEntries(android.R.attr.activityOpenEnterAnimation, map, "activityOpenEnterAnimation",
                android.R.attr.activityOpenExitAnimation, "activityOpenExitAnimation",
                android.R.attr.activityCloseEnterAnimation, "activityCloseEnterAnimation",
                android.R.attr.activityCloseExitAnimation, "activityCloseExitAnimation");
        // The task open and close animations, following the same Enter and Exit pattern.
        ParamMap.putEntries(android.R.attr.taskOpenEnterAnimation, map, "taskOpenEnterAnimation",
                android.R.attr.taskOpenExitAnimation, "taskOpenExitAnimation", android.R.attr.taskCloseEnterAnimation,
                "taskCloseEnterAnimation", android.R.attr.taskCloseExitAnimation, "taskCloseExitAnimation");
        // The task to-front and to-back animations.
        ParamMap.putEntries(android.R.attr.taskToFrontEnterAnimation, map, "taskToFrontEnterAnimation",
                android.R.attr.taskToFrontExitAnimation, "taskToFrontExitAnimation",
                android.R.attr.taskToBackEnterAnimation, "taskToBackEnterAnimation",
                android.R.attr.taskToBackExitAnimation, "taskToBackExitAnimation");
        // orientation and keycode, then the first of the alert panel drawable attributes.
        ParamMap.putEntries(android.R.attr.orientation, map, "orientation", android.R.attr.keycode, "keycode",
                android.R.attr.fullDark, "fullDark", android.R.attr.topDark, "topDark");
        // More panel drawables: the Dark and Bright variants by position.
        ParamMap.putEntries(android.R.attr.centerDark, map, "centerDark", android.R.attr.bottomDark, "bottomDark",
                android.R.attr.fullBright, "fullBright", android.R.attr.topBright, "topBright");
        // The remaining Bright and Medium panel drawables.
        ParamMap.putEntries(android.R.attr.centerBright, map, "centerBright", android.R.attr.bottomBright,
                "bottomBright", android.R.attr.bottomMedium, "bottomMedium", android.R.attr.centerMedium,
                "centerMedium");
        // Core view attributes id, tag, scrollX and scrollY. android.R.attr.id maps to "id".
        ParamMap.putEntries(android.R.attr.id, map, "id", android.R.attr.tag, "tag", android.R.attr.scrollX,
                "scrollX", android.R.attr.scrollY, "scrollY");
        // background and the padding attributes.
        ParamMap.putEntries(android.R.attr.background, map, "background", android.R.attr.padding, "padding",
                android.R.attr.paddingLeft, "paddingLeft", android.R.attr.paddingTop, "paddingTop");
        // paddingRight and paddingBottom, then the focus flags.
        ParamMap.putEntries(android.R.attr.paddingRight, map, "paddingRight", android.R.attr.paddingBottom,
                "paddingBottom", android.R.attr.focusable, "focusable", android.R.attr.focusableInTouchMode,
                "focusableInTouchMode");
        // visibility, fitsSystemWindows, scrollbars and fadingEdge.
        ParamMap.putEntries(android.R.attr.visibility, map, "visibility", android.R.attr.fitsSystemWindows,
                "fitsSystemWindows", android.R.attr.scrollbars, "scrollbars", android.R.attr.fadingEdge, "fadingEdge");
        // fadingEdgeLength and the directional next-focus attributes.
        ParamMap.putEntries(android.R.attr.fadingEdgeLength, map, "fadingEdgeLength", android.R.attr.nextFocusLeft,
                "nextFocusLeft", android.R.attr.nextFocusRight, "nextFocusRight", android.R.attr.nextFocusUp,
                "nextFocusUp");
        // nextFocusDown and the click and save flags.
        ParamMap.putEntries(android.R.attr.nextFocusDown, map, "nextFocusDown", android.R.attr.clickable, "clickable",
                android.R.attr.longClickable, "longClickable", android.R.attr.saveEnabled, "saveEnabled");
        // Drawing cache and clipping attributes.
        ParamMap.putEntries(android.R.attr.drawingCacheQuality, map, "drawingCacheQuality",
                android.R.attr.duplicateParentState, "duplicateParentState", android.R.attr.clipChildren,
                "clipChildren", android.R.attr.clipToPadding, "clipToPadding");
        // Layout animation and cache attributes.
        ParamMap.putEntries(android.R.attr.layoutAnimation, map, "layoutAnimation", android.R.attr.animationCache,
                "animationCache", android.R.attr.persistentDrawingCache, "persistentDrawingCache",
                android.R.attr.alwaysDrawnWithCache, "alwaysDrawnWithCache");
        // The child state, focusability, layout and inflatedId attributes.
        ParamMap.putEntries(android.R.attr.addStatesFromChildren, map, "addStatesFromChildren",
                android.R.attr.descendantFocusability, "descendantFocusability", android.R.attr.layout, "layout",
                android.R.attr.inflatedId, "inflatedId");
        // The layout_ parameters begin. Their names keep the underscore after "layout", so
        // layout_marginLeft is stored as "layout_marginLeft".
        ParamMap.putEntries(android.R.attr.layout_width, map, "layout_width", android.R.attr.layout_height,
                "layout_height", android.R.attr.layout_margin, "layout_margin", android.R.attr.layout_marginLeft,
                "layout_marginLeft");
        // The remaining margin parameters and listSelector.
        ParamMap.putEntries(android.R.attr.layout_marginTop, map, "layout_marginTop",
                android.R.attr.layout_marginRight, "layout_marginRight", android.R.attr.layout_marginBottom,
                "layout_marginBottom", android.R.attr.listSelector, "listSelector");
        // List drawing and filtering flags.
        ParamMap.putEntries(android.R.attr.drawSelectorOnTop, map, "drawSelectorOnTop",
                android.R.attr.stackFromBottom, "stackFromBottom", android.R.attr.scrollingCache, "scrollingCache",
                android.R.attr.textFilterEnabled, "textFilterEnabled");
        // transcriptMode and cacheColorHint, then the clock attributes dial and hand_hour, whose
        // underscore stays in the stored name.
        ParamMap.putEntries(android.R.attr.transcriptMode, map, "transcriptMode", android.R.attr.cacheColorHint,
                "cacheColorHint", android.R.attr.dial, "dial", android.R.attr.hand_hour, "hand_hour");
        // hand_minute, format, checked and button.
        ParamMap.putEntries(android.R.attr.hand_minute, map, "hand_minute", android.R.attr.format, "format",
                android.R.attr.checked, "checked", android.R.attr.button, "button");
        // checkMark, foreground, measureAllChildren and groupIndicator.
        ParamMap.putEntries(android.R.attr.checkMark, map, "checkMark", android.R.attr.foreground, "foreground",
                android.R.attr.measureAllChildren, "measureAllChildren", android.R.attr.groupIndicator,
                "groupIndicator");
        // The expandable list child and indicator bounds.
        ParamMap.putEntries(android.R.attr.childIndicator, map, "childIndicator", android.R.attr.indicatorLeft,
                "indicatorLeft", android.R.attr.indicatorRight, "indicatorRight", android.R.attr.childIndicatorLeft,
                "childIndicatorLeft");
        // childIndicatorRight, childDivider, animationDuration and spacing.
        ParamMap.putEntries(android.R.attr.childIndicatorRight, map, "childIndicatorRight",
                android.R.attr.childDivider, "childDivider", android.R.attr.animationDuration, "animationDuration",
                android.R.attr.spacing, "spacing");
        // Grid spacing, stretch mode and column width.
        ParamMap.putEntries(android.R.attr.horizontalSpacing, map, "horizontalSpacing",
                android.R.attr.verticalSpacing, "verticalSpacing", android.R.attr.stretchMode, "stretchMode",
                android.R.attr.columnWidth, "columnWidth");
        // numColumns, then the image attributes src, antialias and filter.
        ParamMap.putEntries(android.R.attr.numColumns, map, "numColumns", android.R.attr.src, "src",
                android.R.attr.antialias, "antialias", android.R.attr.filter, "filter");
        // dither, scaleType, adjustViewBounds and maxWidth.
        ParamMap.putEntries(android.R.attr.dither, map, "dither", android.R.attr.scaleType, "scaleType",
                android.R.attr.adjustViewBounds, "adjustViewBounds", android.R.attr.maxWidth, "maxWidth");
        // maxHeight, tint, baselineAlignBottom and cropToPadding.
        ParamMap.putEntries(android.R.attr.maxHeight, map, "maxHeight", android.R.attr.tint, "tint",
                android.R.attr.baselineAlignBottom, "baselineAlignBottom", android.R.attr.cropToPadding,
                "cropToPadding");
        // The toggle text attributes and the LinearLayout baseline attributes.
        ParamMap.putEntries(android.R.attr.textOn, map, "textOn", android.R.attr.textOff, "textOff",
                android.R.attr.baselineAligned, "baselineAligned", android.R.attr.baselineAlignedChildIndex,
                "baselineAlignedChildIndex");
        // weightSum and the list divider and choice attributes.
        ParamMap.putEntries(android.R.attr.weightSum, map, "weightSum", android.R.attr.divider, "divider",
                android.R.attr.dividerHeight, "dividerHeight", android.R.attr.choiceMode, "choiceMode");
        // The menu item text appearance, the dividers and the header background.
        ParamMap.putEntries(android.R.attr.itemTextAppearance, map, "itemTextAppearance",
                android.R.attr.horizontalDivider, "horizontalDivider", android.R.attr.verticalDivider,
                "verticalDivider", android.R.attr.headerBackground, "headerBackground");
        // The menu item background and alpha, and the row limits.
        ParamMap.putEntries(android.R.attr.itemBackground, map, "itemBackground",
                android.R.attr.itemIconDisabledAlpha, "itemIconDisabledAlpha", android.R.attr.rowHeight, "rowHeight",
                android.R.attr.maxRows, "maxRows");
        // maxItemsPerRow and moreIcon, then the progress attributes max and progress.
        ParamMap.putEntries(android.R.attr.maxItemsPerRow, map, "maxItemsPerRow", android.R.attr.moreIcon, "moreIcon",
                android.R.attr.max, "max", android.R.attr.progress, "progress");
        // secondaryProgress and the indeterminate attributes.
        ParamMap.putEntries(android.R.attr.secondaryProgress, map, "secondaryProgress", android.R.attr.indeterminate,
                "indeterminate", android.R.attr.indeterminateOnly, "indeterminateOnly",
                android.R.attr.indeterminateDrawable, "indeterminateDrawable");
        // The progress drawable, the indeterminate timing attributes and minWidth.
        ParamMap.putEntries(android.R.attr.progressDrawable, map, "progressDrawable",
                android.R.attr.indeterminateDuration, "indeterminateDuration", android.R.attr.indeterminateBehavior,
                "indeterminateBehavior", android.R.attr.minWidth, "minWidth");
        // minHeight, interpolator, thumb and thumbOffset.
        ParamMap.putEntries(android.R.attr.minHeight, map, "minHeight", android.R.attr.interpolator, "interpolator",
                android.R.attr.thumb, "thumb", android.R.attr.thumbOffset, "thumbOffset");
        // The rating attributes numStars, rating, stepSize and isIndicator.
        ParamMap.putEntries(android.R.attr.numStars, map, "numStars", android.R.attr.rating, "rating",
                android.R.attr.stepSize, "stepSize", android.R.attr.isIndicator, "isIndicator");
        // checkedButton and the table column attributes.
        ParamMap.putEntries(android.R.attr.checkedButton, map, "checkedButton", android.R.attr.stretchColumns,
                "stretchColumns", android.R.attr.shrinkColumns, "shrinkColumns", android.R.attr.collapseColumns,
                "collapseColumns");
        // layout_column and layout_span, then bufferType and text. android.R.attr.text maps to
        // "text".
        ParamMap.putEntries(android.R.attr.layout_column, map, "layout_column", android.R.attr.layout_span,
                "layout_span", android.R.attr.bufferType, "bufferType", android.R.attr.text, "text");
        // The TextView hint, scale, cursor and maxLines attributes.
        ParamMap.putEntries(android.R.attr.hint, map, "hint", android.R.attr.textScaleX, "textScaleX",
                android.R.attr.cursorVisible, "cursorVisible", android.R.attr.maxLines, "maxLines");
        // Line counts, height and maxEms.
        ParamMap.putEntries(android.R.attr.lines, map, "lines", android.R.attr.height, "height",
                android.R.attr.minLines, "minLines", android.R.attr.maxEms, "maxEms");
        // ems, width, minEms and scrollHorizontally.
        ParamMap.putEntries(android.R.attr.ems, map, "ems", android.R.attr.width, "width", android.R.attr.minEms,
                "minEms", android.R.attr.scrollHorizontally, "scrollHorizontally");
        // password, singleLine, selectAllOnFocus and includeFontPadding.
        ParamMap.putEntries(android.R.attr.password, map, "password", android.R.attr.singleLine, "singleLine",
                android.R.attr.selectAllOnFocus, "selectAllOnFocus", android.R.attr.includeFontPadding,
                "includeFontPadding");
        // maxLength and the shadow colour and offsets.
        ParamMap.putEntries(android.R.attr.maxLength, map, "maxLength", android.R.attr.shadowColor, "shadowColor",
                android.R.attr.shadowDx, "shadowDx", android.R.attr.shadowDy, "shadowDy");
        // shadowRadius, then the input-restriction attributes numeric, digits and phoneNumber.
        ParamMap.putEntries(android.R.attr.shadowRadius, map, "shadowRadius", android.R.attr.numeric, "numeric",
                android.R.attr.digits, "digits", android.R.attr.phoneNumber, "phoneNumber");
        // inputMethod, capitalize, autoText and editable.
        ParamMap.putEntries(android.R.attr.inputMethod, map, "inputMethod", android.R.attr.capitalize, "capitalize",
                android.R.attr.autoText, "autoText", android.R.attr.editable, "editable");
        // freezesText and the compound drawables for the top, bottom and left sides.
        ParamMap.putEntries(android.R.attr.freezesText, map, "freezesText", android.R.attr.drawableTop, "drawableTop",
                android.R.attr.drawableBottom, "drawableBottom", android.R.attr.drawableLeft, "drawableLeft");
        // drawableRight, drawablePadding and the completion hint attributes.
        ParamMap.putEntries(android.R.attr.drawableRight, map, "drawableRight", android.R.attr.drawablePadding,
                "drawablePadding", android.R.attr.completionHint, "completionHint", android.R.attr.completionHintView,
                "completionHintView");
        // completionThreshold, dropDownSelector, popupBackground and inAnimation.
        ParamMap.putEntries(android.R.attr.completionThreshold, map, "completionThreshold",
                android.R.attr.dropDownSelector, "dropDownSelector", android.R.attr.popupBackground, "popupBackground",
                android.R.attr.inAnimation, "inAnimation");
        // outAnimation, flipInterval, fillViewport and prompt.
        ParamMap.putEntries(android.R.attr.outAnimation, map, "outAnimation", android.R.attr.flipInterval,
                "flipInterval", android.R.attr.fillViewport, "fillViewport", android.R.attr.prompt, "prompt");
        // The year range, mode and layout_x.
        ParamMap.putEntries(android.R.attr.startYear, map, "startYear", android.R.attr.endYear, "endYear",
                android.R.attr.mode, "mode", android.R.attr.layout_x, "layout_x");
        // layout_y, layout_weight and the first relative-position parameters.
        ParamMap.putEntries(android.R.attr.layout_y, map, "layout_y", android.R.attr.layout_weight, "layout_weight",
                android.R.attr.layout_toLeftOf, "layout_toLeftOf", android.R.attr.layout_toRightOf, "layout_toRightOf");
        // The above, below and alignment parameters.
        ParamMap.putEntries(android.R.attr.layout_above, map, "layout_above", android.R.attr.layout_below,
                "layout_below", android.R.attr.layout_alignBaseline, "layout_alignBaseline",
                android.R.attr.layout_alignLeft, "layout_alignLeft");
        // The remaining side alignments and the first parent alignment.
        ParamMap.putEntries(android.R.attr.layout_alignTop, map, "layout_alignTop", android.R.attr.layout_alignRight,
                "layout_alignRight", android.R.attr.layout_alignBottom, "layout_alignBottom",
                android.R.attr.layout_alignParentLeft, "layout_alignParentLeft");
        // The parent alignments and layout_centerInParent.
        ParamMap.putEntries(android.R.attr.layout_alignParentTop, map, "layout_alignParentTop",
                android.R.attr.layout_alignParentRight, "layout_alignParentRight",
                android.R.attr.layout_alignParentBottom, "layout_alignParentBottom",
                android.R.attr.layout_centerInParent, "layout_centerInParent");
        // The horizontal and vertical centring, the missing-parent fallback and layout_scale.
        ParamMap.putEntries(android.R.attr.layout_centerHorizontal, map, "layout_centerHorizontal",
                android.R.attr.layout_centerVertical, "layout_centerVertical",
                android.R.attr.layout_alignWithParentIfMissing, "layout_alignWithParentIfMissing",
                android.R.attr.layout_scale, "layout_scale");
        // The drawable visibility, padding, size and one-shot flags.
        ParamMap.putEntries(android.R.attr.visible, map, "visible", android.R.attr.variablePadding, "variablePadding",
                android.R.attr.constantSize, "constantSize", android.R.attr.oneshot, "oneshot");
        // duration, drawable, shape and innerRadiusRatio.
        ParamMap.putEntries(android.R.attr.duration, map, "duration", android.R.attr.drawable, "drawable",
                android.R.attr.shape, "shape", android.R.attr.innerRadiusRatio, "innerRadiusRatio");
        // thicknessRatio and the gradient start colour, end colour and useLevel.
        ParamMap.putEntries(android.R.attr.thicknessRatio, map, "thicknessRatio", android.R.attr.startColor,
                "startColor", android.R.attr.endColor, "endColor", android.R.attr.useLevel, "useLevel");
        // Gradient angle, type and centre. android.R.attr.type maps to "type".
        ParamMap.putEntries(android.R.attr.angle, map, "angle", android.R.attr.type, "type", android.R.attr.centerX,
                "centerX", android.R.attr.centerY, "centerY");
        // gradientRadius, color and the dash attributes.
        ParamMap.putEntries(android.R.attr.gradientRadius, map, "gradientRadius", android.R.attr.color, "color",
                android.R.attr.dashWidth, "dashWidth", android.R.attr.dashGap, "dashGap");
        // The corner radius attributes.
        ParamMap.putEntries(android.R.attr.radius, map, "radius", android.R.attr.topLeftRadius, "topLeftRadius",
                android.R.attr.topRightRadius, "topRightRadius", android.R.attr.bottomLeftRadius, "bottomLeftRadius");
        // bottomRightRadius and the inset edges left, top and right.
        ParamMap.putEntries(android.R.attr.bottomRightRadius, map, "bottomRightRadius", android.R.attr.left, "left",
                android.R.attr.top, "top", android.R.attr.right, "right");
        // bottom and the level range, then fromDegrees.
        ParamMap.putEntries(android.R.attr.bottom, map, "bottom", android.R.attr.minLevel, "minLevel",
                android.R.attr.maxLevel, "maxLevel", android.R.attr.fromDegrees, "fromDegrees");
        // toDegrees, the pivots and insetLeft.
        ParamMap.putEntries(android.R.attr.toDegrees, map, "toDegrees", android.R.attr.pivotX, "pivotX",
                android.R.attr.pivotY, "pivotY", android.R.attr.insetLeft, "insetLeft");
        // The remaining inset edges and shareInterpolator.
        ParamMap.putEntries(android.R.attr.insetRight, map, "insetRight", android.R.attr.insetTop, "insetTop",
                android.R.attr.insetBottom, "insetBottom", android.R.attr.shareInterpolator, "shareInterpolator");
        // The animation fill, offset and repeat count attributes.
        ParamMap.putEntries(android.R.attr.fillBefore, map, "fillBefore", android.R.attr.fillAfter, "fillAfter",
                android.R.attr.startOffset, "startOffset", android.R.attr.repeatCount, "repeatCount");
        // repeatMode, zAdjustment and the X scale range.
        ParamMap.putEntries(android.R.attr.repeatMode, map, "repeatMode", android.R.attr.zAdjustment, "zAdjustment",
                android.R.attr.fromXScale, "fromXScale", android.R.attr.toXScale, "toXScale");
        // The Y scale range and the X translation range.
        ParamMap.putEntries(android.R.attr.fromYScale, map, "fromYScale", android.R.attr.toYScale, "toYScale",
                android.R.attr.fromXDelta, "fromXDelta", android.R.attr.toXDelta, "toXDelta");
        // The Y translation range and the alpha range.
        ParamMap.putEntries(android.R.attr.fromYDelta, map, "fromYDelta", android.R.attr.toYDelta, "toYDelta",
                android.R.attr.fromAlpha, "fromAlpha", android.R.attr.toAlpha, "toAlpha");
        // delay, animation, animationOrder and columnDelay.
        ParamMap.putEntries(android.R.attr.delay, map, "delay", android.R.attr.animation, "animation",
                android.R.attr.animationOrder, "animationOrder", android.R.attr.columnDelay, "columnDelay");
        // rowDelay, the direction attributes and factor.
        ParamMap.putEntries(android.R.attr.rowDelay, map, "rowDelay", android.R.attr.direction, "direction",
                android.R.attr.directionPriority, "directionPriority", android.R.attr.factor, "factor");
        // cycles and the first searchable attributes.
        ParamMap.putEntries(android.R.attr.cycles, map, "cycles", android.R.attr.searchMode, "searchMode",
                android.R.attr.searchSuggestAuthority, "searchSuggestAuthority", android.R.attr.searchSuggestPath,
                "searchSuggestPath");
        // The search suggestion selection and intent attributes, and queryActionMsg.
        ParamMap.putEntries(android.R.attr.searchSuggestSelection, map, "searchSuggestSelection",
                android.R.attr.searchSuggestIntentAction, "searchSuggestIntentAction",
                android.R.attr.searchSuggestIntentData, "searchSuggestIntentData", android.R.attr.queryActionMsg,
                "queryActionMsg");
        // The suggestion action messages and the menu ordering attributes.
        ParamMap.putEntries(android.R.attr.suggestActionMsg, map, "suggestActionMsg",
                android.R.attr.suggestActionMsgColumn, "suggestActionMsgColumn", android.R.attr.menuCategory,
                "menuCategory", android.R.attr.orderInCategory, "orderInCategory");
        // The checkable behaviour, title attributes and alphabeticShortcut.
        ParamMap.putEntries(android.R.attr.checkableBehavior, map, "checkableBehavior", android.R.attr.title, "title",
                android.R.attr.titleCondensed, "titleCondensed", android.R.attr.alphabeticShortcut,
                "alphabeticShortcut");
        // numericShortcut, checkable, selectable and orderingFromXml.
        ParamMap.putEntries(android.R.attr.numericShortcut, map, "numericShortcut", android.R.attr.checkable,
                "checkable", android.R.attr.selectable, "selectable", android.R.attr.orderingFromXml, "orderingFromXml");
        // The preference key, summary, order and widgetLayout. android.R.attr.key maps to "key".
        ParamMap.putEntries(android.R.attr.key, map, "key", android.R.attr.summary, "summary", android.R.attr.order,
                "order", android.R.attr.widgetLayout, "widgetLayout");
        // The preference dependency, default value and summary-on attributes.
        ParamMap.putEntries(android.R.attr.dependency, map, "dependency", android.R.attr.defaultValue, "defaultValue",
                android.R.attr.shouldDisableView, "shouldDisableView", android.R.attr.summaryOn, "summaryOn");
        // summaryOff, disableDependentsState and the dialog title and message.
        ParamMap.putEntries(android.R.attr.summaryOff, map, "summaryOff", android.R.attr.disableDependentsState,
                "disableDependentsState", android.R.attr.dialogTitle, "dialogTitle", android.R.attr.dialogMessage,
                "dialogMessage");
        // The dialog icon, button texts and layout.
        ParamMap.putEntries(android.R.attr.dialogIcon, map, "dialogIcon", android.R.attr.positiveButtonText,
                "positiveButtonText", android.R.attr.negativeButtonText, "negativeButtonText",
                android.R.attr.dialogLayout, "dialogLayout");
        // entryValues and the ringtone preference attributes.
        ParamMap.putEntries(android.R.attr.entryValues, map, "entryValues", android.R.attr.ringtoneType,
                "ringtoneType", android.R.attr.showDefault, "showDefault", android.R.attr.showSilent, "showSilent");
        // The scale and gravity attributes.
        ParamMap.putEntries(android.R.attr.scaleWidth, map, "scaleWidth", android.R.attr.scaleHeight, "scaleHeight",
                android.R.attr.scaleGravity, "scaleGravity", android.R.attr.ignoreGravity, "ignoreGravity");
        // foregroundGravity, tileMode, targetActivity and alwaysRetainTaskState.
        ParamMap.putEntries(android.R.attr.foregroundGravity, map, "foregroundGravity", android.R.attr.tileMode,
                "tileMode", android.R.attr.targetActivity, "targetActivity", android.R.attr.alwaysRetainTaskState,
                "alwaysRetainTaskState");
        // allowTaskReparenting, searchButtonText, the inverse foreground colour and the button
        // text appearance.
        ParamMap.putEntries(android.R.attr.allowTaskReparenting, map, "allowTaskReparenting",
                android.R.attr.searchButtonText, "searchButtonText", android.R.attr.colorForegroundInverse,
                "colorForegroundInverse", android.R.attr.textAppearanceButton, "textAppearanceButton");
        // The list separator style, streamType, clipOrientation and centerColor.
        ParamMap.putEntries(android.R.attr.listSeparatorTextViewStyle, map, "listSeparatorTextViewStyle",
                android.R.attr.streamType, "streamType", android.R.attr.clipOrientation, "clipOrientation",
                android.R.attr.centerColor, "centerColor");
        // minSdkVersion is stored as "minSdkVersion", the same camel-case form as the field,
        // followed by window and progress attributes.
        ParamMap.putEntries(android.R.attr.minSdkVersion, map, "minSdkVersion", android.R.attr.windowFullscreen,
                "windowFullscreen", android.R.attr.unselectedAlpha, "unselectedAlpha",
                android.R.attr.progressBarStyleSmallTitle, "progressBarStyleSmallTitle");
        // ratingBarStyleIndicator, apiKey and the tertiary text colours.
        ParamMap.putEntries(android.R.attr.ratingBarStyleIndicator, map, "ratingBarStyleIndicator",
                android.R.attr.apiKey, "apiKey", android.R.attr.textColorTertiary, "textColorTertiary",
                android.R.attr.textColorTertiaryInverse, "textColorTertiaryInverse");
        // listDivider, the sound and screen flags and lineSpacingExtra.
        ParamMap.putEntries(android.R.attr.listDivider, map, "listDivider", android.R.attr.soundEffectsEnabled,
                "soundEffectsEnabled", android.R.attr.keepScreenOn, "keepScreenOn", android.R.attr.lineSpacingExtra,
                "lineSpacingExtra");
        // lineSpacingMultiplier, the list choice indicators and versionCode.
        ParamMap.putEntries(android.R.attr.lineSpacingMultiplier, map, "lineSpacingMultiplier",
                android.R.attr.listChoiceIndicatorSingle, "listChoiceIndicatorSingle",
                android.R.attr.listChoiceIndicatorMultiple, "listChoiceIndicatorMultiple", android.R.attr.versionCode,
                "versionCode");
        // versionName, marqueeRepeatLimit and the window display and dim flags.
        ParamMap.putEntries(android.R.attr.versionName, map, "versionName", android.R.attr.marqueeRepeatLimit,
                "marqueeRepeatLimit", android.R.attr.windowNoDisplay, "windowNoDisplay",
                android.R.attr.backgroundDimEnabled, "backgroundDimEnabled");
        // inputType, isDefault, windowDisablePreview and privateImeOptions.
        ParamMap.putEntries(android.R.attr.inputType, map, "inputType", android.R.attr.isDefault, "isDefault",
                android.R.attr.windowDisablePreview, "windowDisablePreview", android.R.attr.privateImeOptions,
                "privateImeOptions");
        // editorExtras, settingsActivity, fastScrollEnabled and reqTouchScreen.
        ParamMap.putEntries(android.R.attr.editorExtras, map, "editorExtras", android.R.attr.settingsActivity,
                "settingsActivity", android.R.attr.fastScrollEnabled, "fastScrollEnabled",
                android.R.attr.reqTouchScreen, "reqTouchScreen");
        // The hardware requirement attributes and windowSoftInputMode.
        ParamMap.putEntries(android.R.attr.reqKeyboardType, map, "reqKeyboardType", android.R.attr.reqHardKeyboard,
                "reqHardKeyboard", android.R.attr.reqNavigation, "reqNavigation", android.R.attr.windowSoftInputMode,
                "windowSoftInputMode");
        // The IME fullscreen background, noHistory and the list divider flags.
        ParamMap.putEntries(android.R.attr.imeFullscreenBackground, map, "imeFullscreenBackground",
                android.R.attr.noHistory, "noHistory", android.R.attr.headerDividersEnabled, "headerDividersEnabled",
                android.R.attr.footerDividersEnabled, "footerDividersEnabled");
        // The candidate span, smooth scrollbar and five-way navigation attributes, and
        // keyBackground.
        ParamMap.putEntries(android.R.attr.candidatesTextStyleSpans, map, "candidatesTextStyleSpans",
                android.R.attr.smoothScrollbar, "smoothScrollbar", android.R.attr.reqFiveWayNav, "reqFiveWayNav",
                android.R.attr.keyBackground, "keyBackground");
        // The keyboard key text and preview attributes.
        ParamMap.putEntries(android.R.attr.keyTextSize, map, "keyTextSize", android.R.attr.labelTextSize,
                "labelTextSize", android.R.attr.keyTextColor, "keyTextColor", android.R.attr.keyPreviewLayout,
                "keyPreviewLayout");
        // The key preview offset and height, verticalCorrection and popupLayout.
        ParamMap.putEntries(android.R.attr.keyPreviewOffset, map, "keyPreviewOffset", android.R.attr.keyPreviewHeight,
                "keyPreviewHeight", android.R.attr.verticalCorrection, "verticalCorrection", android.R.attr.popupLayout,
                "popupLayout");
        // state_long_pressable keeps its underscores, followed by the key size and gap attributes.
        ParamMap.putEntries(android.R.attr.state_long_pressable, map, "state_long_pressable", android.R.attr.keyWidth,
                "keyWidth", android.R.attr.keyHeight, "keyHeight", android.R.attr.horizontalGap, "horizontalGap");
        // verticalGap, rowEdgeFlags, codes and popupKeyboard.
        ParamMap.putEntries(android.R.attr.verticalGap, map, "verticalGap", android.R.attr.rowEdgeFlags,
                "rowEdgeFlags", android.R.attr.codes, "codes", android.R.attr.popupKeyboard, "popupKeyboard");
        // popupCharacters and the key edge, modifier and sticky flags.
        ParamMap.putEntries(android.R.attr.popupCharacters, map, "popupCharacters", android.R.attr.keyEdgeFlags,
                "keyEdgeFlags", android.R.attr.isModifier, "isModifier", android.R.attr.isSticky, "isSticky");
        // isRepeatable and the key preview, output and label attributes.
        ParamMap.putEntries(android.R.attr.isRepeatable, map, "isRepeatable", android.R.attr.iconPreview,
                "iconPreview", android.R.attr.keyOutputText, "keyOutputText", android.R.attr.keyLabel, "keyLabel");
        // keyIcon, keyboardMode, isScrollContainer and fillEnabled.
        ParamMap.putEntries(android.R.attr.keyIcon, map, "keyIcon", android.R.attr.keyboardMode, "keyboardMode",
                android.R.attr.isScrollContainer, "isScrollContainer", android.R.attr.fillEnabled, "fillEnabled");
        // The app widget update period and initial layout, and the first voice search attributes.
        ParamMap.putEntries(android.R.attr.updatePeriodMillis, map, "updatePeriodMillis",
                android.R.attr.initialLayout, "initialLayout", android.R.attr.voiceSearchMode, "voiceSearchMode",
                android.R.attr.voiceLanguageModel, "voiceLanguageModel");
        // The remaining voice search attributes and bottomOffset.
        ParamMap.putEntries(android.R.attr.voicePromptText, map, "voicePromptText", android.R.attr.voiceLanguage,
                "voiceLanguage", android.R.attr.voiceMaxResults, "voiceMaxResults", android.R.attr.bottomOffset,
                "bottomOffset");
        // The sliding drawer attributes topOffset, allowSingleTap, handle and content.
        ParamMap.putEntries(android.R.attr.topOffset, map, "topOffset", android.R.attr.allowSingleTap,
                "allowSingleTap", android.R.attr.handle, "handle", android.R.attr.content, "content");
        // animateOnClick, configure, hapticFeedbackEnabled and innerRadius.
        ParamMap.putEntries(android.R.attr.animateOnClick, map, "animateOnClick", android.R.attr.configure,
                "configure", android.R.attr.hapticFeedbackEnabled, "hapticFeedbackEnabled", android.R.attr.innerRadius,
                "innerRadius");
        // thickness, sharedUserLabel and the drop-down size and anchor.
        ParamMap.putEntries(android.R.attr.thickness, map, "thickness", android.R.attr.sharedUserLabel,
                "sharedUserLabel", android.R.attr.dropDownWidth, "dropDownWidth", android.R.attr.dropDownAnchor,
                "dropDownAnchor");
        // The IME options, action label and id, and the extract enter animation.
        ParamMap.putEntries(android.R.attr.imeOptions, map, "imeOptions", android.R.attr.imeActionLabel,
                "imeActionLabel", android.R.attr.imeActionId, "imeActionId", android.R.attr.imeExtractEnterAnimation,
                "imeExtractEnterAnimation");
        // The extract exit animation, the tension values and anyDensity.
        ParamMap.putEntries(android.R.attr.imeExtractExitAnimation, map, "imeExtractExitAnimation",
                android.R.attr.tension, "tension", android.R.attr.extraTension, "extraTension",
                android.R.attr.anyDensity, "anyDensity");
        // The search threshold and global search flag, onClick and targetSdkVersion.
        ParamMap.putEntries(android.R.attr.searchSuggestThreshold, map, "searchSuggestThreshold",
                android.R.attr.includeInGlobalSearch, "includeInGlobalSearch", android.R.attr.onClick, "onClick",
                android.R.attr.targetSdkVersion, "targetSdkVersion");
        // maxSdkVersion, testOnly, contentDescription and gestureStrokeWidth.
        ParamMap.putEntries(android.R.attr.maxSdkVersion, map, "maxSdkVersion", android.R.attr.testOnly, "testOnly",
                android.R.attr.contentDescription, "contentDescription", android.R.attr.gestureStrokeWidth,
                "gestureStrokeWidth");
        // The gesture colours and fade timing.
        ParamMap.putEntries(android.R.attr.gestureColor, map, "gestureColor", android.R.attr.uncertainGestureColor,
                "uncertainGestureColor", android.R.attr.fadeOffset, "fadeOffset", android.R.attr.fadeDuration,
                "fadeDuration");
        // The gesture stroke type and threshold attributes.
        ParamMap.putEntries(android.R.attr.gestureStrokeType, map, "gestureStrokeType",
                android.R.attr.gestureStrokeLengthThreshold, "gestureStrokeLengthThreshold",
                android.R.attr.gestureStrokeSquarenessThreshold, "gestureStrokeSquarenessThreshold",
                android.R.attr.gestureStrokeAngleThreshold, "gestureStrokeAngleThreshold");
        // Gesture interception and fading, then the backup attributes.
        ParamMap.putEntries(android.R.attr.eventsInterceptionEnabled, map, "eventsInterceptionEnabled",
                android.R.attr.fadeEnabled, "fadeEnabled", android.R.attr.backupAgent, "backupAgent",
                android.R.attr.allowBackup, "allowBackup");
        // glEsVersion, queryAfterZeroResults, dropDownHeight and smallScreens.
        ParamMap.putEntries(android.R.attr.glEsVersion, map, "glEsVersion", android.R.attr.queryAfterZeroResults,
                "queryAfterZeroResults", android.R.attr.dropDownHeight, "dropDownHeight", android.R.attr.smallScreens,
                "smallScreens");
        // The screen size support flags and the Inverse progress bar styles.
        ParamMap.putEntries(android.R.attr.normalScreens, map, "normalScreens", android.R.attr.largeScreens,
                "largeScreens", android.R.attr.progressBarStyleInverse, "progressBarStyleInverse",
                android.R.attr.progressBarStyleSmallInverse, "progressBarStyleSmallInverse");
        // The Large Inverse progress style, the search settings description, an inverse colour and
        // autoUrlDetect.
        ParamMap.putEntries(android.R.attr.progressBarStyleLargeInverse, map, "progressBarStyleLargeInverse",
                android.R.attr.searchSettingsDescription, "searchSettingsDescription",
                android.R.attr.textColorPrimaryInverseDisableOnly, "textColorPrimaryInverseDisableOnly",
                android.R.attr.autoUrlDetect, "autoUrlDetect");
        // resizeable and required, then the account and authority attributes.
        ParamMap.putEntries(android.R.attr.resizeable, map, "resizeable", android.R.attr.required, "required",
                android.R.attr.accountType, "accountType", android.R.attr.contentAuthority, "contentAuthority");
        // userVisible, windowShowWallpaper and the wallpaper open animations.
        ParamMap.putEntries(android.R.attr.userVisible, map, "userVisible", android.R.attr.windowShowWallpaper,
                "windowShowWallpaper", android.R.attr.wallpaperOpenEnterAnimation, "wallpaperOpenEnterAnimation",
                android.R.attr.wallpaperOpenExitAnimation, "wallpaperOpenExitAnimation");
        // The wallpaper close and intra-open animations.
        ParamMap.putEntries(android.R.attr.wallpaperCloseEnterAnimation, map, "wallpaperCloseEnterAnimation",
                android.R.attr.wallpaperCloseExitAnimation, "wallpaperCloseExitAnimation",
                android.R.attr.wallpaperIntraOpenEnterAnimation, "wallpaperIntraOpenEnterAnimation",
                android.R.attr.wallpaperIntraOpenExitAnimation, "wallpaperIntraOpenExitAnimation");
        // The intra-close animations, then the sync and restore flags.
        ParamMap.putEntries(android.R.attr.wallpaperIntraCloseEnterAnimation, map,
                "wallpaperIntraCloseEnterAnimation", android.R.attr.wallpaperIntraCloseExitAnimation,
                "wallpaperIntraCloseExitAnimation", android.R.attr.supportsUploading, "supportsUploading",
                android.R.attr.killAfterRestore, "killAfterRestore");
        // restoreNeedsApplication, smallIcon, accountPreferences and the search result subtitle
        // appearance.
        ParamMap.putEntries(android.R.attr.restoreNeedsApplication, map, "restoreNeedsApplication",
                android.R.attr.smallIcon, "smallIcon", android.R.attr.accountPreferences, "accountPreferences",
                android.R.attr.textAppearanceSearchResultSubtitle, "textAppearanceSearchResultSubtitle");
        // The search result title appearance and the contact summary and detail columns.
        ParamMap.putEntries(android.R.attr.textAppearanceSearchResultTitle, map, "textAppearanceSearchResultTitle",
                android.R.attr.summaryColumn, "summaryColumn", android.R.attr.detailColumn, "detailColumn",
                android.R.attr.detailSocialSummary, "detailSocialSummary");
        // thumbnail, detachWallpaper, the close-dialog flag and the scrollbar fade timing.
        ParamMap.putEntries(android.R.attr.thumbnail, map, "thumbnail", android.R.attr.detachWallpaper,
                "detachWallpaper", android.R.attr.finishOnCloseSystemDialogs, "finishOnCloseSystemDialogs",
                android.R.attr.scrollbarFadeDuration, "scrollbarFadeDuration");
        // The scrollbar fade delay and flag, the background cache hint and the drop-down
        // horizontal offset.
        ParamMap.putEntries(android.R.attr.scrollbarDefaultDelayBeforeFade, map, "scrollbarDefaultDelayBeforeFade",
                android.R.attr.fadeScrollbars, "fadeScrollbars", android.R.attr.colorBackgroundCacheHint,
                "colorBackgroundCacheHint", android.R.attr.dropDownHorizontalOffset, "dropDownHorizontalOffset");
        // The drop-down vertical offset and the window-sized quick contact badge styles.
        ParamMap.putEntries(android.R.attr.dropDownVerticalOffset, map, "dropDownVerticalOffset",
                android.R.attr.quickContactBadgeStyleWindowSmall, "quickContactBadgeStyleWindowSmall",
                android.R.attr.quickContactBadgeStyleWindowMedium, "quickContactBadgeStyleWindowMedium",
                android.R.attr.quickContactBadgeStyleWindowLarge, "quickContactBadgeStyleWindowLarge");
        // The small-window quick contact badge styles and author.
        ParamMap.putEntries(android.R.attr.quickContactBadgeStyleSmallWindowSmall, map,
                "quickContactBadgeStyleSmallWindowSmall", android.R.attr.quickContactBadgeStyleSmallWindowMedium,
                "quickContactBadgeStyleSmallWindowMedium", android.R.attr.quickContactBadgeStyleSmallWindowLarge,
                "quickContactBadgeStyleSmallWindowLarge", android.R.attr.author, "author");
        // autoStart, the white expandable list style, installLocation and vmSafeMode.
        ParamMap.putEntries(android.R.attr.autoStart, map, "autoStart", android.R.attr.expandableListViewWhiteStyle,
                "expandableListViewWhiteStyle", android.R.attr.installLocation, "installLocation",
                android.R.attr.vmSafeMode, "vmSafeMode");
        // The web text view style, restoreAnyVersion and the tab strip drawables.
        ParamMap.putEntries(android.R.attr.webTextViewStyle, map, "webTextViewStyle",
                android.R.attr.restoreAnyVersion, "restoreAnyVersion", android.R.attr.tabStripLeft, "tabStripLeft",
                android.R.attr.tabStripRight, "tabStripRight");
        // tabStripEnabled, logo, xlargeScreens and immersive.
        ParamMap.putEntries(android.R.attr.tabStripEnabled, map, "tabStripEnabled", android.R.attr.logo, "logo",
                android.R.attr.xlargeScreens, "xlargeScreens", android.R.attr.immersive, "immersive");
        // The overscroll attributes and filterTouchesWhenObscured.
        ParamMap.putEntries(android.R.attr.overScrollMode, map, "overScrollMode", android.R.attr.overScrollHeader,
                "overScrollHeader", android.R.attr.overScrollFooter, "overScrollFooter",
                android.R.attr.filterTouchesWhenObscured, "filterTouchesWhenObscured");
        // The text selection handle attributes.
        ParamMap.putEntries(android.R.attr.textSelectHandleLeft, map, "textSelectHandleLeft",
                android.R.attr.textSelectHandleRight, "textSelectHandleRight", android.R.attr.textSelectHandle,
                "textSelectHandle", android.R.attr.textSelectHandleWindowStyle, "textSelectHandleWindowStyle");
        // popupAnimationStyle, the screen size and density attributes, and allContactsName.
        ParamMap.putEntries(android.R.attr.popupAnimationStyle, map, "popupAnimationStyle", android.R.attr.screenSize,
                "screenSize", android.R.attr.screenDensity, "screenDensity", android.R.attr.allContactsName,
                "allContactsName");
        // The action bar window flag, style, navigation mode and display options.
        ParamMap.putEntries(android.R.attr.windowActionBar, map, "windowActionBar", android.R.attr.actionBarStyle,
                "actionBarStyle", android.R.attr.navigationMode, "navigationMode", android.R.attr.displayOptions,
                "displayOptions");
        // subtitle, the custom navigation layout, hardwareAccelerated and measureWithLargestChild.
        ParamMap.putEntries(android.R.attr.subtitle, map, "subtitle", android.R.attr.customNavigationLayout,
                "customNavigationLayout", android.R.attr.hardwareAccelerated, "hardwareAccelerated",
                android.R.attr.measureWithLargestChild, "measureWithLargestChild");
        // animateFirstView and the drop-down and action button styles.
        ParamMap.putEntries(android.R.attr.animateFirstView, map, "animateFirstView",
                android.R.attr.dropDownSpinnerStyle, "dropDownSpinnerStyle", android.R.attr.actionDropDownStyle,
                "actionDropDownStyle", android.R.attr.actionButtonStyle, "actionButtonStyle");
        // showAsAction, previewImage and the action mode drawables.
        ParamMap.putEntries(android.R.attr.showAsAction, map, "showAsAction", android.R.attr.previewImage,
                "previewImage", android.R.attr.actionModeBackground, "actionModeBackground",
                android.R.attr.actionModeCloseDrawable, "actionModeCloseDrawable");
        // The action mode overlay flag and the property animator value attributes.
        ParamMap.putEntries(android.R.attr.windowActionModeOverlay, map, "windowActionModeOverlay",
                android.R.attr.valueFrom, "valueFrom", android.R.attr.valueTo, "valueTo", android.R.attr.valueType,
                "valueType");
        // propertyName, ordering, fragment and the action bar overlay flag.
        ParamMap.putEntries(android.R.attr.propertyName, map, "propertyName", android.R.attr.ordering, "ordering",
                android.R.attr.fragment, "fragment", android.R.attr.windowActionBarOverlay, "windowActionBarOverlay");
        // The fragment open and close animations.
        ParamMap.putEntries(android.R.attr.fragmentOpenEnterAnimation, map, "fragmentOpenEnterAnimation",
                android.R.attr.fragmentOpenExitAnimation, "fragmentOpenExitAnimation",
                android.R.attr.fragmentCloseEnterAnimation, "fragmentCloseEnterAnimation",
                android.R.attr.fragmentCloseExitAnimation, "fragmentCloseExitAnimation");
        // The fragment fade animations, actionBarSize and imeSubtypeLocale.
        ParamMap.putEntries(android.R.attr.fragmentFadeEnterAnimation, map, "fragmentFadeEnterAnimation",
                android.R.attr.fragmentFadeExitAnimation, "fragmentFadeExitAnimation", android.R.attr.actionBarSize,
                "actionBarSize", android.R.attr.imeSubtypeLocale, "imeSubtypeLocale");
        // The IME subtype mode and extra value, splitMotionEvents and the list choice indicator.
        ParamMap.putEntries(android.R.attr.imeSubtypeMode, map, "imeSubtypeMode", android.R.attr.imeSubtypeExtraValue,
                "imeSubtypeExtraValue", android.R.attr.splitMotionEvents, "splitMotionEvents",
                android.R.attr.listChoiceBackgroundIndicator, "listChoiceBackgroundIndicator");
        // spinnerMode, animateLayoutChanges and the action bar tab styles.
        ParamMap.putEntries(android.R.attr.spinnerMode, map, "spinnerMode", android.R.attr.animateLayoutChanges,
                "animateLayoutChanges", android.R.attr.actionBarTabStyle, "actionBarTabStyle",
                android.R.attr.actionBarTabBarStyle, "actionBarTabBarStyle");
        // The tab text style, the overflow and close button styles and titleTextStyle.
        ParamMap.putEntries(android.R.attr.actionBarTabTextStyle, map, "actionBarTabTextStyle",
                android.R.attr.actionOverflowButtonStyle, "actionOverflowButtonStyle",
                android.R.attr.actionModeCloseButtonStyle, "actionModeCloseButtonStyle", android.R.attr.titleTextStyle,
                "titleTextStyle");
        // subtitleTextStyle, iconifiedByDefault and the action view attributes.
        ParamMap.putEntries(android.R.attr.subtitleTextStyle, map, "subtitleTextStyle",
                android.R.attr.iconifiedByDefault, "iconifiedByDefault", android.R.attr.actionLayout, "actionLayout",
                android.R.attr.actionViewClass, "actionViewClass");
        // The activated background, state_activated and the popup list and menu styles.
        ParamMap.putEntries(android.R.attr.activatedBackgroundIndicator, map, "activatedBackgroundIndicator",
                android.R.attr.state_activated, "state_activated", android.R.attr.listPopupWindowStyle,
                "listPopupWindowStyle", android.R.attr.popupMenuStyle, "popupMenuStyle");
        // The popup menu text appearances and the bread crumb titles.
        ParamMap.putEntries(android.R.attr.textAppearanceLargePopupMenu, map, "textAppearanceLargePopupMenu",
                android.R.attr.textAppearanceSmallPopupMenu, "textAppearanceSmallPopupMenu",
                android.R.attr.breadCrumbTitle, "breadCrumbTitle", android.R.attr.breadCrumbShortTitle,
                "breadCrumbShortTitle");
        // The alert dialog list divider and colour, loopViews and dialogTheme.
        ParamMap.putEntries(android.R.attr.listDividerAlertDialog, map, "listDividerAlertDialog",
                android.R.attr.textColorAlertDialogListItem, "textColorAlertDialogListItem", android.R.attr.loopViews,
                "loopViews", android.R.attr.dialogTheme, "dialogTheme");
        // alertDialogTheme, dividerVertical, homeAsUpIndicator and enterFadeDuration.
        ParamMap.putEntries(android.R.attr.alertDialogTheme, map, "alertDialogTheme", android.R.attr.dividerVertical,
                "dividerVertical", android.R.attr.homeAsUpIndicator, "homeAsUpIndicator",
                android.R.attr.enterFadeDuration, "enterFadeDuration");
        // exitFadeDuration, selectableItemBackground, autoAdvanceViewId and
        // useIntrinsicSizeAsMinimum.
        ParamMap.putEntries(android.R.attr.exitFadeDuration, map, "exitFadeDuration",
                android.R.attr.selectableItemBackground, "selectableItemBackground", android.R.attr.autoAdvanceViewId,
                "autoAdvanceViewId", android.R.attr.useIntrinsicSizeAsMinimum, "useIntrinsicSizeAsMinimum");
        // The cut, copy and paste drawables and the paste window layout.
        ParamMap.putEntries(android.R.attr.actionModeCutDrawable, map, "actionModeCutDrawable",
                android.R.attr.actionModeCopyDrawable, "actionModeCopyDrawable", android.R.attr.actionModePasteDrawable,
                "actionModePasteDrawable", android.R.attr.textEditPasteWindowLayout, "textEditPasteWindowLayout");
        // The no-paste layout, textIsSelectable, split touch and the indeterminate progress style.
        ParamMap.putEntries(android.R.attr.textEditNoPasteWindowLayout, map, "textEditNoPasteWindowLayout",
                android.R.attr.textIsSelectable, "textIsSelectable", android.R.attr.windowEnableSplitTouch,
                "windowEnableSplitTouch", android.R.attr.indeterminateProgressStyle, "indeterminateProgressStyle");
        // The progress bar padding, animation resolution, state_accelerated and baseline.
        ParamMap.putEntries(android.R.attr.progressBarPadding, map, "progressBarPadding",
                android.R.attr.animationResolution, "animationResolution", android.R.attr.state_accelerated,
                "state_accelerated", android.R.attr.baseline, "baseline");
        // homeLayout, opacity, alpha and transformPivotX.
        ParamMap.putEntries(android.R.attr.homeLayout, map, "homeLayout", android.R.attr.opacity, "opacity",
                android.R.attr.alpha, "alpha", android.R.attr.transformPivotX, "transformPivotX");
        // transformPivotY, the translations and scaleX.
        ParamMap.putEntries(android.R.attr.transformPivotY, map, "transformPivotY", android.R.attr.translationX,
                "translationX", android.R.attr.translationY, "translationY", android.R.attr.scaleX, "scaleX");
        // scaleY and the rotation attributes.
        ParamMap.putEntries(android.R.attr.scaleY, map, "scaleY", android.R.attr.rotation, "rotation",
                android.R.attr.rotationX, "rotationX", android.R.attr.rotationY, "rotationY");
        // The divider display and padding attributes, the borderless button style and
        // dividerHorizontal.
        ParamMap.putEntries(android.R.attr.showDividers, map, "showDividers", android.R.attr.dividerPadding,
                "dividerPadding", android.R.attr.borderlessButtonStyle, "borderlessButtonStyle",
                android.R.attr.dividerHorizontal, "dividerHorizontal");
        // itemPadding and the button bar and segmented button styles.
        ParamMap.putEntries(android.R.attr.itemPadding, map, "itemPadding", android.R.attr.buttonBarStyle,
                "buttonBarStyle", android.R.attr.buttonBarButtonStyle, "buttonBarButtonStyle",
                android.R.attr.segmentedButtonStyle, "segmentedButtonStyle");
        // The static wallpaper preview, the sync flags and the vertical scrollbar position.
        ParamMap.putEntries(android.R.attr.staticWallpaperPreview, map, "staticWallpaperPreview",
                android.R.attr.allowParallelSyncs, "allowParallelSyncs", android.R.attr.isAlwaysSyncable,
                "isAlwaysSyncable", android.R.attr.verticalScrollbarPosition, "verticalScrollbarPosition");
        // The fast scroll visibility, thumb and preview background attributes.
        ParamMap.putEntries(android.R.attr.fastScrollAlwaysVisible, map, "fastScrollAlwaysVisible",
                android.R.attr.fastScrollThumbDrawable, "fastScrollThumbDrawable",
                android.R.attr.fastScrollPreviewBackgroundLeft, "fastScrollPreviewBackgroundLeft",
                android.R.attr.fastScrollPreviewBackgroundRight, "fastScrollPreviewBackgroundRight");
        // The fast scroll track and overlay attributes, customTokens and nextFocusForward.
        ParamMap.putEntries(android.R.attr.fastScrollTrackDrawable, map, "fastScrollTrackDrawable",
                android.R.attr.fastScrollOverlayPosition, "fastScrollOverlayPosition", android.R.attr.customTokens,
                "customTokens", android.R.attr.nextFocusForward, "nextFocusForward");
        // The calendar week start, week number flag and date range.
        ParamMap.putEntries(android.R.attr.firstDayOfWeek, map, "firstDayOfWeek", android.R.attr.showWeekNumber,
                "showWeekNumber", android.R.attr.minDate, "minDate", android.R.attr.maxDate, "maxDate");
        // The calendar week count and colours.
        ParamMap.putEntries(android.R.attr.shownWeekCount, map, "shownWeekCount",
                android.R.attr.selectedWeekBackgroundColor, "selectedWeekBackgroundColor",
                android.R.attr.focusedMonthDateColor, "focusedMonthDateColor", android.R.attr.unfocusedMonthDateColor,
                "unfocusedMonthDateColor");
        // The week number and separator colours, the selected date bar and the weekday text
        // appearance.
        ParamMap.putEntries(android.R.attr.weekNumberColor, map, "weekNumberColor",
                android.R.attr.weekSeparatorLineColor, "weekSeparatorLineColor", android.R.attr.selectedDateVerticalBar,
                "selectedDateVerticalBar", android.R.attr.weekDayTextAppearance, "weekDayTextAppearance");
        // dateTextAppearance, solidColor and the date picker display flags.
        ParamMap.putEntries(android.R.attr.dateTextAppearance, map, "dateTextAppearance", android.R.attr.solidColor,
                "solidColor", android.R.attr.spinnersShown, "spinnersShown", android.R.attr.calendarViewShown,
                "calendarViewShown");
        // state_multiline, the details background and the inverse highlight and link colours.
        ParamMap.putEntries(android.R.attr.state_multiline, map, "state_multiline",
                android.R.attr.detailsElementBackground, "detailsElementBackground",
                android.R.attr.textColorHighlightInverse, "textColorHighlightInverse",
                android.R.attr.textColorLinkInverse, "textColorLinkInverse");
        // The edit text colour and background, the horizontal scroll view style and layerType.
        ParamMap.putEntries(android.R.attr.editTextColor, map, "editTextColor", android.R.attr.editTextBackground,
                "editTextBackground", android.R.attr.horizontalScrollViewStyle, "horizontalScrollViewStyle",
                android.R.attr.layerType, "layerType");
        // alertDialogIcon, the window minimum widths and queryHint.
        ParamMap.putEntries(android.R.attr.alertDialogIcon, map, "alertDialogIcon",
                android.R.attr.windowMinWidthMajor, "windowMinWidthMajor", android.R.attr.windowMinWidthMinor,
                "windowMinWidthMinor", android.R.attr.queryHint, "queryHint");
        // The fast scroll text colour, largeHeap, close-on-touch-outside and the date picker
        // style.
        ParamMap.putEntries(android.R.attr.fastScrollTextColor, map, "fastScrollTextColor", android.R.attr.largeHeap,
                "largeHeap", android.R.attr.windowCloseOnTouchOutside, "windowCloseOnTouchOutside",
                android.R.attr.datePickerStyle, "datePickerStyle");
        // The calendar view style, the side paste layouts and the action menu text appearance.
        ParamMap.putEntries(android.R.attr.calendarViewStyle, map, "calendarViewStyle",
                android.R.attr.textEditSidePasteWindowLayout, "textEditSidePasteWindowLayout",
                android.R.attr.textEditSideNoPasteWindowLayout, "textEditSideNoPasteWindowLayout",
                android.R.attr.actionMenuTextAppearance, "actionMenuTextAppearance");
        // The action menu text colour, cursor drawable, resizeMode and requiresSmallestWidthDp.
        ParamMap.putEntries(android.R.attr.actionMenuTextColor, map, "actionMenuTextColor",
                android.R.attr.textCursorDrawable, "textCursorDrawable", android.R.attr.resizeMode, "resizeMode",
                android.R.attr.requiresSmallestWidthDp, "requiresSmallestWidthDp");
        // The width limits, then state_hovered and state_drag_can_accept, which keep their
        // underscores.
        ParamMap.putEntries(android.R.attr.compatibleWidthLimitDp, map, "compatibleWidthLimitDp",
                android.R.attr.largestWidthLimitDp, "largestWidthLimitDp", android.R.attr.state_hovered,
                "state_hovered", android.R.attr.state_drag_can_accept, "state_drag_can_accept");
        // state_drag_hovered, stopWithTask and the switch texts.
        ParamMap.putEntries(android.R.attr.state_drag_hovered, map, "state_drag_hovered", android.R.attr.stopWithTask,
                "stopWithTask", android.R.attr.switchTextOn, "switchTextOn", android.R.attr.switchTextOff,
                "switchTextOff");
        // The switch preference style, text appearance, track and minimum width.
        ParamMap.putEntries(android.R.attr.switchPreferenceStyle, map, "switchPreferenceStyle",
                android.R.attr.switchTextAppearance, "switchTextAppearance", android.R.attr.track, "track",
                android.R.attr.switchMinWidth, "switchMinWidth");
        // The switch padding, thumb text padding and the suggestion window attributes.
        ParamMap.putEntries(android.R.attr.switchPadding, map, "switchPadding", android.R.attr.thumbTextPadding,
                "thumbTextPadding", android.R.attr.textSuggestionsWindowStyle, "textSuggestionsWindowStyle",
                android.R.attr.textEditSuggestionItemLayout, "textEditSuggestionItemLayout");
        // The grid row and column counts and their order-preserved flags.
        ParamMap.putEntries(android.R.attr.rowCount, map, "rowCount", android.R.attr.rowOrderPreserved,
                "rowOrderPreserved", android.R.attr.columnCount, "columnCount", android.R.attr.columnOrderPreserved,
                "columnOrderPreserved");
        // useDefaultMargins, alignmentMode, layout_row and layout_rowSpan.
        ParamMap.putEntries(android.R.attr.useDefaultMargins, map, "useDefaultMargins", android.R.attr.alignmentMode,
                "alignmentMode", android.R.attr.layout_row, "layout_row", android.R.attr.layout_rowSpan,
                "layout_rowSpan");
        // layout_columnSpan, the select-all drawable, isAuxiliary and the accessibility event
        // types.
        ParamMap.putEntries(android.R.attr.layout_columnSpan, map, "layout_columnSpan",
                android.R.attr.actionModeSelectAllDrawable, "actionModeSelectAllDrawable", android.R.attr.isAuxiliary,
                "isAuxiliary", android.R.attr.accessibilityEventTypes, "accessibilityEventTypes");
        // The accessibility service package, feedback, timeout and flag attributes.
        ParamMap.putEntries(android.R.attr.packageNames, map, "packageNames",
                android.R.attr.accessibilityFeedbackType, "accessibilityFeedbackType",
                android.R.attr.notificationTimeout, "notificationTimeout", android.R.attr.accessibilityFlags,
                "accessibilityFlags");
        // The content retrieval flag, the list item heights and the split action bar style.
        ParamMap.putEntries(android.R.attr.canRetrieveWindowContent, map, "canRetrieveWindowContent",
                android.R.attr.listPreferredItemHeightLarge, "listPreferredItemHeightLarge",
                android.R.attr.listPreferredItemHeightSmall, "listPreferredItemHeightSmall",
                android.R.attr.actionBarSplitStyle, "actionBarSplitStyle");
        // The action provider class, the stacked and split backgrounds and textAllCaps.
        ParamMap.putEntries(android.R.attr.actionProviderClass, map, "actionProviderClass",
                android.R.attr.backgroundStacked, "backgroundStacked", android.R.attr.backgroundSplit,
                "backgroundSplit", android.R.attr.textAllCaps, "textAllCaps");
        // The highlight colour attributes.
        ParamMap.putEntries(android.R.attr.colorPressedHighlight, map, "colorPressedHighlight",
                android.R.attr.colorLongPressedHighlight, "colorLongPressedHighlight",
                android.R.attr.colorFocusedHighlight, "colorFocusedHighlight", android.R.attr.colorActivatedHighlight,
                "colorActivatedHighlight");
        // The multi-select highlight, the start and end drawables and actionModeStyle.
        ParamMap.putEntries(android.R.attr.colorMultiSelectHighlight, map, "colorMultiSelectHighlight",
                android.R.attr.drawableStart, "drawableStart", android.R.attr.drawableEnd, "drawableEnd",
                android.R.attr.actionModeStyle, "actionModeStyle");
        // The widget resize minimums, the action bar widget theme and uiOptions.
        ParamMap.putEntries(android.R.attr.minResizeWidth, map, "minResizeWidth", android.R.attr.minResizeHeight,
                "minResizeHeight", android.R.attr.actionBarWidgetTheme, "actionBarWidgetTheme",
                android.R.attr.uiOptions, "uiOptions");
        // The subtype locale and extra value and the action bar divider and item background.
        ParamMap.putEntries(android.R.attr.subtypeLocale, map, "subtypeLocale", android.R.attr.subtypeExtraValue,
                "subtypeExtraValue", android.R.attr.actionBarDivider, "actionBarDivider",
                android.R.attr.actionBarItemBackground, "actionBarItemBackground");
        // The split action mode background, the list item text appearances and targetDescriptions.
        ParamMap.putEntries(android.R.attr.actionModeSplitBackground, map, "actionModeSplitBackground",
                android.R.attr.textAppearanceListItem, "textAppearanceListItem",
                android.R.attr.textAppearanceListItemSmall, "textAppearanceListItemSmall",
                android.R.attr.targetDescriptions, "targetDescriptions");
        // directionDescriptions, the subtype override flag and the left and right list paddings.
        ParamMap.putEntries(android.R.attr.directionDescriptions, map, "directionDescriptions",
                android.R.attr.overridesImplicitlyEnabledSubtype, "overridesImplicitlyEnabledSubtype",
                android.R.attr.listPreferredItemPaddingLeft, "listPreferredItemPaddingLeft",
                android.R.attr.listPreferredItemPaddingRight, "listPreferredItemPaddingRight");
        // requiresFadingEdge, publicKey, parentActivityName and isolatedProcess.
        ParamMap.putEntries(android.R.attr.requiresFadingEdge, map, "requiresFadingEdge", android.R.attr.publicKey,
                "publicKey", android.R.attr.parentActivityName, "parentActivityName", android.R.attr.isolatedProcess,
                "isolatedProcess");
        // The accessibility importance, the keyboard layout, fontFamily and the media route button
        // style.
        ParamMap.putEntries(android.R.attr.importantForAccessibility, map, "importantForAccessibility",
                android.R.attr.keyboardLayout, "keyboardLayout", android.R.attr.fontFamily, "fontFamily",
                android.R.attr.mediaRouteButtonStyle, "mediaRouteButtonStyle");
        // The media route types and the RTL and text direction attributes.
        ParamMap.putEntries(android.R.attr.mediaRouteTypes, map, "mediaRouteTypes", android.R.attr.supportsRtl,
                "supportsRtl", android.R.attr.textDirection, "textDirection", android.R.attr.textAlignment,
                "textAlignment");
        // The start and end paddings and margins, with layout_marginStart keeping its underscore.
        ParamMap.putEntries(android.R.attr.layoutDirection, map, "layoutDirection", android.R.attr.paddingStart,
                "paddingStart", android.R.attr.paddingEnd, "paddingEnd", android.R.attr.layout_marginStart,
                "layout_marginStart");
        // The start and end relative-position parameters.
        ParamMap.putEntries(android.R.attr.layout_marginEnd, map, "layout_marginEnd", android.R.attr.layout_toStartOf,
                "layout_toStartOf", android.R.attr.layout_toEndOf, "layout_toEndOf", android.R.attr.layout_alignStart,
                "layout_alignStart");
        // layout_alignEnd, the parent start and end alignments and the start list padding.
        ParamMap.putEntries(android.R.attr.layout_alignEnd, map, "layout_alignEnd",
                android.R.attr.layout_alignParentStart, "layout_alignParentStart", android.R.attr.layout_alignParentEnd,
                "layout_alignParentEnd", android.R.attr.listPreferredItemPaddingStart, "listPreferredItemPaddingStart");
        // The end list padding, singleUser, presentationTheme and subtypeId.
        ParamMap.putEntries(android.R.attr.listPreferredItemPaddingEnd, map, "listPreferredItemPaddingEnd",
                android.R.attr.singleUser, "singleUser", android.R.attr.presentationTheme, "presentationTheme",
                android.R.attr.subtypeId, "subtypeId");
        // The keyguard layout, widgetCategory, the permission group flags and labelFor.
        ParamMap.putEntries(android.R.attr.initialKeyguardLayout, map, "initialKeyguardLayout",
                android.R.attr.widgetCategory, "widgetCategory", android.R.attr.permissionGroupFlags,
                "permissionGroupFlags", android.R.attr.labelFor, "labelFor");
        // The permission flags, the checked text view style, showOnLockScreen and format12Hour.
        ParamMap.putEntries(android.R.attr.permissionFlags, map, "permissionFlags",
                android.R.attr.checkedTextViewStyle, "checkedTextViewStyle", android.R.attr.showOnLockScreen,
                "showOnLockScreen", android.R.attr.format12Hour, "format12Hour");
        // format24Hour, timeZone, mipMap and mirrorForRtl.
        ParamMap.putEntries(android.R.attr.format24Hour, map, "format24Hour", android.R.attr.timeZone, "timeZone",
                android.R.attr.mipMap, "mipMap", android.R.attr.mirrorForRtl, "mirrorForRtl");
        // windowOverscan, requiredForAllUsers and the start and end indicators.
        ParamMap.putEntries(android.R.attr.windowOverscan, map, "windowOverscan", android.R.attr.requiredForAllUsers,
                "requiredForAllUsers", android.R.attr.indicatorStart, "indicatorStart", android.R.attr.indicatorEnd,
                "indicatorEnd");
        // The child start and end indicators and the account type restrictions.
        ParamMap.putEntries(android.R.attr.childIndicatorStart, map, "childIndicatorStart",
                android.R.attr.childIndicatorEnd, "childIndicatorEnd", android.R.attr.restrictedAccountType,
                "restrictedAccountType", android.R.attr.requiredAccountType, "requiredAccountType");
        // The accessibility request flags and layoutMode.
        ParamMap.putEntries(android.R.attr.canRequestTouchExplorationMode, map, "canRequestTouchExplorationMode",
                android.R.attr.canRequestEnhancedWebAccessibility, "canRequestEnhancedWebAccessibility",
                android.R.attr.canRequestFilterKeyEvents, "canRequestFilterKeyEvents", android.R.attr.layoutMode,
                "layoutMode");
        // keySet and the scene transition target and endpoints.
        ParamMap.putEntries(android.R.attr.keySet, map, "keySet", android.R.attr.targetId, "targetId",
                android.R.attr.fromScene, "fromScene", android.R.attr.toScene, "toScene");
        // transition, transitionOrdering, fadingMode and startDelay.
        ParamMap.putEntries(android.R.attr.transition, map, "transition", android.R.attr.transitionOrdering,
                "transitionOrdering", android.R.attr.fadingMode, "fadingMode", android.R.attr.startDelay, "startDelay");
        // The ssp matching attributes, which keep their lower-case form, and addPrintersActivity.
        ParamMap.putEntries(android.R.attr.ssp, map, "ssp", android.R.attr.sspPrefix, "sspPrefix",
                android.R.attr.sspPattern, "sspPattern", android.R.attr.addPrintersActivity, "addPrintersActivity");
        // vendor, category, isAsciiCapable and autoMirrored.
        ParamMap.putEntries(android.R.attr.vendor, map, "vendor", android.R.attr.category, "category",
                android.R.attr.isAsciiCapable, "isAsciiCapable", android.R.attr.autoMirrored, "autoMirrored");
        // The IME switching flag, the device unlock requirement, the APDU service banner and the
        // accessibility live region.
        ParamMap.putEntries(android.R.attr.supportsSwitchingToNextInputMethod, map,
                "supportsSwitchingToNextInputMethod", android.R.attr.requireDeviceUnlock, "requireDeviceUnlock",
                android.R.attr.apduServiceBanner, "apduServiceBanner", android.R.attr.accessibilityLiveRegion,
                "accessibilityLiveRegion");
        // The translucent system bar flags, the print options activity and banner.
        ParamMap.putEntries(android.R.attr.windowTranslucentStatus, map, "windowTranslucentStatus",
                android.R.attr.windowTranslucentNavigation, "windowTranslucentNavigation",
                android.R.attr.advancedPrintOptionsActivity, "advancedPrintOptionsActivity", android.R.attr.banner,
                "banner");
        // windowSwipeToDismiss, isGame, allowEmbedded and setupActivity.
        ParamMap.putEntries(android.R.attr.windowSwipeToDismiss, map, "windowSwipeToDismiss", android.R.attr.isGame,
                "isGame", android.R.attr.allowEmbedded, "allowEmbedded", android.R.attr.setupActivity, "setupActivity");
        // The fast scroll style, the window content transition attributes and translationZ.
        ParamMap.putEntries(android.R.attr.fastScrollStyle, map, "fastScrollStyle",
                android.R.attr.windowContentTransitions, "windowContentTransitions",
                android.R.attr.windowContentTransitionManager, "windowContentTransitionManager",
                android.R.attr.translationZ, "translationZ");
        // tintMode and the first path interpolator control points. controlX1 keeps its digit.
        ParamMap.putEntries(android.R.attr.tintMode, map, "tintMode", android.R.attr.controlX1, "controlX1",
                android.R.attr.controlY1, "controlY1", android.R.attr.controlX2, "controlX2");
        // The last control point, the transition name and group attributes, and viewportWidth.
        ParamMap.putEntries(android.R.attr.controlY2, map, "controlY2", android.R.attr.transitionName,
                "transitionName", android.R.attr.transitionGroup, "transitionGroup", android.R.attr.viewportWidth,
                "viewportWidth");
        // viewportHeight and the vector path fill and stroke attributes.
        ParamMap.putEntries(android.R.attr.viewportHeight, map, "viewportHeight", android.R.attr.fillColor,
                "fillColor", android.R.attr.pathData, "pathData", android.R.attr.strokeColor, "strokeColor");
        // strokeWidth and the trim path attributes.
        ParamMap.putEntries(android.R.attr.strokeWidth, map, "strokeWidth", android.R.attr.trimPathStart,
                "trimPathStart", android.R.attr.trimPathEnd, "trimPathEnd", android.R.attr.trimPathOffset,
                "trimPathOffset");
        // The stroke cap, join and miter attributes, then colorControlNormal.
        ParamMap.putEntries(android.R.attr.strokeLineCap, map, "strokeLineCap", android.R.attr.strokeLineJoin,
                "strokeLineJoin", android.R.attr.strokeMiterLimit, "strokeMiterLimit",
                android.R.attr.colorControlNormal, "colorControlNormal");
        // The control and button colours, colorControlHighlight and persistableMode.
        ParamMap.putEntries(android.R.attr.colorControlActivated, map, "colorControlActivated",
                android.R.attr.colorButtonNormal, "colorButtonNormal", android.R.attr.colorControlHighlight,
                "colorControlHighlight", android.R.attr.persistableMode, "persistableMode");
        // The title and subtitle text appearances, slideEdge and the action bar theme.
        ParamMap.putEntries(android.R.attr.titleTextAppearance, map, "titleTextAppearance",
                android.R.attr.subtitleTextAppearance, "subtitleTextAppearance", android.R.attr.slideEdge, "slideEdge",
                android.R.attr.actionBarTheme, "actionBarTheme");
        // The secondary list item appearance and the primary and accent colours.
        ParamMap.putEntries(android.R.attr.textAppearanceListItemSecondary, map, "textAppearanceListItemSecondary",
                android.R.attr.colorPrimary, "colorPrimary", android.R.attr.colorPrimaryDark, "colorPrimaryDark",
                android.R.attr.colorAccent, "colorAccent");
        // nestedScrollingEnabled and the window enter, exit and shared-element enter transitions.
        ParamMap.putEntries(android.R.attr.nestedScrollingEnabled, map, "nestedScrollingEnabled",
                android.R.attr.windowEnterTransition, "windowEnterTransition", android.R.attr.windowExitTransition,
                "windowExitTransition", android.R.attr.windowSharedElementEnterTransition,
                "windowSharedElementEnterTransition");
        // The shared-element exit transition, the overlap flags and sessionService.
        ParamMap.putEntries(android.R.attr.windowSharedElementExitTransition, map,
                "windowSharedElementExitTransition", android.R.attr.windowAllowReturnTransitionOverlap,
                "windowAllowReturnTransitionOverlap", android.R.attr.windowAllowEnterTransitionOverlap,
                "windowAllowEnterTransitionOverlap", android.R.attr.sessionService, "sessionService");
        // The stack view and switch styles, elevation and excludeId.
        ParamMap.putEntries(android.R.attr.stackViewStyle, map, "stackViewStyle", android.R.attr.switchStyle,
                "switchStyle", android.R.attr.elevation, "elevation", android.R.attr.excludeId, "excludeId");
        // excludeClass, hideOnContentScroll, the overflow menu style and documentLaunchMode.
        ParamMap.putEntries(android.R.attr.excludeClass, map, "excludeClass", android.R.attr.hideOnContentScroll,
                "hideOnContentScroll", android.R.attr.actionOverflowMenuStyle, "actionOverflowMenuStyle",
                android.R.attr.documentLaunchMode, "documentLaunchMode");
        // maxRecents, autoRemoveFromRecents, stateListAnimator and toId.
        ParamMap.putEntries(android.R.attr.maxRecents, map, "maxRecents", android.R.attr.autoRemoveFromRecents,
                "autoRemoveFromRecents", android.R.attr.stateListAnimator, "stateListAnimator", android.R.attr.toId,
                "toId");
        // fromId, reversible, splitTrack and targetName.
        ParamMap.putEntries(android.R.attr.fromId, map, "fromId", android.R.attr.reversible, "reversible",
                android.R.attr.splitTrack, "splitTrack", android.R.attr.targetName, "targetName");
        // excludeName, matchOrder, the system bar background flag and statusBarColor.
        ParamMap.putEntries(android.R.attr.excludeName, map, "excludeName", android.R.attr.matchOrder, "matchOrder",
                android.R.attr.windowDrawsSystemBarBackgrounds, "windowDrawsSystemBarBackgrounds",
                android.R.attr.statusBarColor, "statusBarColor");
        // navigationBarColor and the content inset attributes.
        ParamMap.putEntries(android.R.attr.navigationBarColor, map, "navigationBarColor",
                android.R.attr.contentInsetStart, "contentInsetStart", android.R.attr.contentInsetEnd,
                "contentInsetEnd", android.R.attr.contentInsetLeft, "contentInsetLeft");
        // contentInsetRight, paddingMode and the grid row and column weights.
        ParamMap.putEntries(android.R.attr.contentInsetRight, map, "contentInsetRight", android.R.attr.paddingMode,
                "paddingMode", android.R.attr.layout_rowWeight, "layout_rowWeight", android.R.attr.layout_columnWeight,
                "layout_columnWeight");
        // The translate attributes, the borderless selectable background and elegantTextHeight.
        ParamMap.putEntries(android.R.attr.translateX, map, "translateX", android.R.attr.translateY, "translateY",
                android.R.attr.selectableItemBackgroundBorderless, "selectableItemBackgroundBorderless",
                android.R.attr.elegantTextHeight, "elegantTextHeight");
        // The keyphrase search attributes and the transition background fade duration.
        ParamMap.putEntries(android.R.attr.searchKeyphraseId, map, "searchKeyphraseId",
                android.R.attr.searchKeyphrase, "searchKeyphrase", android.R.attr.searchKeyphraseSupportedLocales,
                "searchKeyphraseSupportedLocales", android.R.attr.windowTransitionBackgroundFadeDuration,
                "windowTransitionBackgroundFadeDuration");
        // overlapAnchor and the first progress tint attributes.
        ParamMap.putEntries(android.R.attr.overlapAnchor, map, "overlapAnchor", android.R.attr.progressTint,
                "progressTint", android.R.attr.progressTintMode, "progressTintMode",
                android.R.attr.progressBackgroundTint, "progressBackgroundTint");
        // The progress background tint mode, the secondary progress tints and indeterminateTint.
        ParamMap.putEntries(android.R.attr.progressBackgroundTintMode, map, "progressBackgroundTintMode",
                android.R.attr.secondaryProgressTint, "secondaryProgressTint", android.R.attr.secondaryProgressTintMode,
                "secondaryProgressTintMode", android.R.attr.indeterminateTint, "indeterminateTint");
        // The indeterminate tint mode and the background and foreground tints.
        ParamMap.putEntries(android.R.attr.indeterminateTintMode, map, "indeterminateTintMode",
                android.R.attr.backgroundTint, "backgroundTint", android.R.attr.backgroundTintMode,
                "backgroundTintMode", android.R.attr.foregroundTint, "foregroundTint");
        // The foreground tint mode, the button tints and thumbTint.
        ParamMap.putEntries(android.R.attr.foregroundTintMode, map, "foregroundTintMode", android.R.attr.buttonTint,
                "buttonTint", android.R.attr.buttonTintMode, "buttonTintMode", android.R.attr.thumbTint, "thumbTint");
        // thumbTintMode, fullBackupOnly and the property name attributes.
        ParamMap.putEntries(android.R.attr.thumbTintMode, map, "thumbTintMode", android.R.attr.fullBackupOnly,
                "fullBackupOnly", android.R.attr.propertyXName, "propertyXName", android.R.attr.propertyYName,
                "propertyYName");
        // relinquishTaskIdentity, the tile modes and the share drawable.
        ParamMap.putEntries(android.R.attr.relinquishTaskIdentity, map, "relinquishTaskIdentity",
                android.R.attr.tileModeX, "tileModeX", android.R.attr.tileModeY, "tileModeY",
                android.R.attr.actionModeShareDrawable, "actionModeShareDrawable");
        // The find and web search drawables, the transition visibility mode and the minimum
        // horizontal angle.
        ParamMap.putEntries(android.R.attr.actionModeFindDrawable, map, "actionModeFindDrawable",
                android.R.attr.actionModeWebSearchDrawable, "actionModeWebSearchDrawable",
                android.R.attr.transitionVisibilityMode, "transitionVisibilityMode",
                android.R.attr.minimumHorizontalAngle, "minimumHorizontalAngle");
        // The remaining angle attributes, the search view style and closeIcon.
        ParamMap.putEntries(android.R.attr.minimumVerticalAngle, map, "minimumVerticalAngle",
                android.R.attr.maximumAngle, "maximumAngle", android.R.attr.searchViewStyle, "searchViewStyle",
                android.R.attr.closeIcon, "closeIcon");
        // The search view icons goIcon, searchIcon, voiceIcon and commitIcon.
        ParamMap.putEntries(android.R.attr.goIcon, map, "goIcon", android.R.attr.searchIcon, "searchIcon",
                android.R.attr.voiceIcon, "voiceIcon", android.R.attr.commitIcon, "commitIcon");
        // The suggestion row layout, the query and submit backgrounds and the positive button bar
        // style.
        ParamMap.putEntries(android.R.attr.suggestionRowLayout, map, "suggestionRowLayout",
                android.R.attr.queryBackground, "queryBackground", android.R.attr.submitBackground, "submitBackground",
                android.R.attr.buttonBarPositiveButtonStyle, "buttonBarPositiveButtonStyle");
        // The neutral and negative button bar styles, popupElevation and the action bar popup
        // theme.
        ParamMap.putEntries(android.R.attr.buttonBarNeutralButtonStyle, map, "buttonBarNeutralButtonStyle",
                android.R.attr.buttonBarNegativeButtonStyle, "buttonBarNegativeButtonStyle",
                android.R.attr.popupElevation, "popupElevation", android.R.attr.actionBarPopupTheme,
                "actionBarPopupTheme");
        // multiArch, touchscreenBlocksFocus, windowElevation and the launch-behind target
        // animation.
        ParamMap.putEntries(android.R.attr.multiArch, map, "multiArch", android.R.attr.touchscreenBlocksFocus,
                "touchscreenBlocksFocus", android.R.attr.windowElevation, "windowElevation",
                android.R.attr.launchTaskBehindTargetAnimation, "launchTaskBehindTargetAnimation");
        // The launch-behind source animation, restrictionType and the day-of-week attributes.
        ParamMap.putEntries(android.R.attr.launchTaskBehindSourceAnimation, map, "launchTaskBehindSourceAnimation",
                android.R.attr.restrictionType, "restrictionType", android.R.attr.dayOfWeekBackground,
                "dayOfWeekBackground", android.R.attr.dayOfWeekTextAppearance, "dayOfWeekTextAppearance");
        // The date picker header and year list text appearances.
        ParamMap.putEntries(android.R.attr.headerMonthTextAppearance, map, "headerMonthTextAppearance",
                android.R.attr.headerDayOfMonthTextAppearance, "headerDayOfMonthTextAppearance",
                android.R.attr.headerYearTextAppearance, "headerYearTextAppearance",
                android.R.attr.yearListItemTextAppearance, "yearListItemTextAppearance");
        // The year selector and calendar colours, recognitionService and the time picker style.
        ParamMap.putEntries(android.R.attr.yearListSelectorColor, map, "yearListSelectorColor",
                android.R.attr.calendarTextColor, "calendarTextColor", android.R.attr.recognitionService,
                "recognitionService", android.R.attr.timePickerStyle, "timePickerStyle");
        // The time picker dialog theme, header appearances and number colour.
        ParamMap.putEntries(android.R.attr.timePickerDialogTheme, map, "timePickerDialogTheme",
                android.R.attr.headerTimeTextAppearance, "headerTimeTextAppearance",
                android.R.attr.headerAmPmTextAppearance, "headerAmPmTextAppearance", android.R.attr.numbersTextColor,
                "numbersTextColor");
        // The time picker number and AM/PM colours.
        ParamMap.putEntries(android.R.attr.numbersBackgroundColor, map, "numbersBackgroundColor",
                android.R.attr.numbersSelectorColor, "numbersSelectorColor", android.R.attr.amPmTextColor,
                "amPmTextColor", android.R.attr.amPmBackgroundColor, "amPmBackgroundColor");
        // The keyphrase recognition flags, the check mark tints and popupTheme.
        ParamMap.putEntries(android.R.attr.searchKeyphraseRecognitionFlags, map, "searchKeyphraseRecognitionFlags",
                android.R.attr.checkMarkTint, "checkMarkTint", android.R.attr.checkMarkTintMode, "checkMarkTintMode",
                android.R.attr.popupTheme, "popupTheme");
        // The toolbar style, windowClipToOutline, the date picker dialog theme and showText.
        ParamMap.putEntries(android.R.attr.toolbarStyle, map, "toolbarStyle", android.R.attr.windowClipToOutline,
                "windowClipToOutline", android.R.attr.datePickerDialogTheme, "datePickerDialogTheme",
                android.R.attr.showText, "showText");
        // The window return and reenter transitions and their shared-element forms.
        ParamMap.putEntries(android.R.attr.windowReturnTransition, map, "windowReturnTransition",
                android.R.attr.windowReenterTransition, "windowReenterTransition",
                android.R.attr.windowSharedElementReturnTransition, "windowSharedElementReturnTransition",
                android.R.attr.windowSharedElementReenterTransition, "windowSharedElementReenterTransition");
        // resumeWhilePausing, the date and time picker modes and inset.
        ParamMap.putEntries(android.R.attr.resumeWhilePausing, map, "resumeWhilePausing",
                android.R.attr.datePickerMode, "datePickerMode", android.R.attr.timePickerMode, "timePickerMode",
                android.R.attr.inset, "inset");
        // letterSpacing, fontFeatureSettings, outlineProvider and contentAgeHint.
        ParamMap.putEntries(android.R.attr.letterSpacing, map, "letterSpacing", android.R.attr.fontFeatureSettings,
                "fontFeatureSettings", android.R.attr.outlineProvider, "outlineProvider", android.R.attr.contentAgeHint,
                "contentAgeHint");
        // country, the shared-element overlay flag and the reparent attributes.
        ParamMap.putEntries(android.R.attr.country, map, "country", android.R.attr.windowSharedElementsUseOverlay,
                "windowSharedElementsUseOverlay", android.R.attr.reparent, "reparent",
                android.R.attr.reparentWithOverlay, "reparentWithOverlay");
        // The shadow alphas and the navigation icon and description.
        ParamMap.putEntries(android.R.attr.ambientShadowAlpha, map, "ambientShadowAlpha",
                android.R.attr.spotShadowAlpha, "spotShadowAlpha", android.R.attr.navigationIcon, "navigationIcon",
                android.R.attr.navigationContentDescription, "navigationContentDescription");
        // The fragment exit, enter, shared-element enter and return transitions.
        ParamMap.putEntries(android.R.attr.fragmentExitTransition, map, "fragmentExitTransition",
                android.R.attr.fragmentEnterTransition, "fragmentEnterTransition",
                android.R.attr.fragmentSharedElementEnterTransition, "fragmentSharedElementEnterTransition",
                android.R.attr.fragmentReturnTransition, "fragmentReturnTransition");
        // The remaining fragment transitions and overlap flags, four pairs across five source
        // lines.
        ParamMap.putEntries(android.R.attr.fragmentSharedElementReturnTransition, map,
                "fragmentSharedElementReturnTransition", android.R.attr.fragmentReenterTransition,
                "fragmentReenterTransition", android.R.attr.fragmentAllowEnterTransitionOverlap,
                "fragmentAllowEnterTransitionOverlap", android.R.attr.fragmentAllowReturnTransitionOverlap,
                "fragmentAllowReturnTransitionOverlap");
        // The vector pattern path, stroke and fill alphas, and the window activity transition
        // flag.
        ParamMap.putEntries(android.R.attr.patternPathData, map, "patternPathData", android.R.attr.strokeAlpha,
                "strokeAlpha", android.R.attr.fillAlpha, "fillAlpha", android.R.attr.windowActivityTransitions,
                "windowActivityTransitions");
        // This is the last batch: the edge effect colour, resizeClip, the collapse description and
        // the accessibility traversal-before attribute.
        ParamMap.putEntries(android.R.attr.colorEdgeEffect, map, "colorEdgeEffect", android.R.attr.resizeClip,
                "resizeClip", android.R.attr.collapseContentDescription, "collapseContentDescription",
                android.R.attr.accessibilityTraversalBefore, "accessibilityTraversalBefore");
        // The last three attribute entries are added with direct put calls, autoboxing each int id
        // to an Integer key, as in the style method. The accessibility traversal-after attribute
        // pairs with the traversal-before attribute added just above.
        map.put(android.R.attr.accessibilityTraversalAfter, "accessibilityTraversalAfter");
        // If any of these ids equals a key added earlier, HashMap.put overwrites the earlier name,
        // so the later line in this method decides the stored value.
        map.put(android.R.attr.dialogPreferredPadding, "dialogPreferredPadding");
        // This is the final attribute entry. Android.R.attr.searchHintIcon maps to
        // "searchHintIcon", unchanged as with every other attribute name here.
        map.put(android.R.attr.searchHintIcon, "searchHintIcon");
        // The caller receives a new map of its own. map.get with an int id autoboxes to Integer
        // and finds the name, while an id from another resource type, or one not listed here,
        // returns null.
        return map;
    }
}
