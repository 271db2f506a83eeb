package com.fenterex;

import android.annotation.SuppressLint;

import java.util.HashMap;

/**
 * Map IDs into an entry name.
 */
public final class AndroidStyleNames {

    /**
     * The android.R.attr fields are compile-time int constants, so their values are written into
     * this class when it is compiled. Fields from newer platform levels therefore need no runtime
     * check on older devices, which is why the InlinedApi lint warning is suppressed here. The
     * build must still compile against an SDK that declares every field named below.
     */
    @SuppressLint("InlinedApi")
    public static HashMap buildAttributeNameMap() {
        // Raw HashMap whose keys are int ids boxed to Integer and whose values are the attribute
        // names as Strings. Callers must cast what they read out. A lookup has to use an Integer
        // key (a plain int autoboxes); a Long or Short key never matches. A new map is built on
        // every call, so callers that look up repeatedly should keep the returned instance.
        final HashMap map = new HashMap<>();
        // Each call passes four id/name pairs, with the map as the second argument between the
        // first id and its name. Each name string spells the field it is paired with, for example
        // android.R.attr.theme with "theme". Keep that match, and keep the map in the second
        // position, when adding or moving a pair. The calls from here to the last putEntries
        // number 301, which is 301 × 4 = 1204 pairs. Adding the 3 direct puts below gives 1207
        // pairs in all.
        AttributeMapFiller.putEntries(android.R.attr.theme, map, "theme", android.R.attr.label, "label", android.R.attr.icon,
                "icon", android.R.attr.name, "name");
        AttributeMapFiller.putEntries(android.R.attr.manageSpaceActivity, map, "manageSpaceActivity",
                android.R.attr.allowClearUserData, "allowClearUserData", android.R.attr.permission, "permission",
                android.R.attr.readPermission, "readPermission");
        AttributeMapFiller.putEntries(android.R.attr.writePermission, map, "writePermission", android.R.attr.protectionLevel,
                "protectionLevel", android.R.attr.permissionGroup, "permissionGroup", android.R.attr.sharedUserId,
                "sharedUserId");
        AttributeMapFiller.putEntries(android.R.attr.hasCode, map, "hasCode", android.R.attr.persistent, "persistent",
                android.R.attr.enabled, "enabled", android.R.attr.debuggable, "debuggable");
        AttributeMapFiller.putEntries(android.R.attr.exported, map, "exported", android.R.attr.process, "process",
                android.R.attr.taskAffinity, "taskAffinity", android.R.attr.multiprocess, "multiprocess");
        AttributeMapFiller.putEntries(android.R.attr.finishOnTaskLaunch, map, "finishOnTaskLaunch",
                android.R.attr.clearTaskOnLaunch, "clearTaskOnLaunch", android.R.attr.stateNotNeeded, "stateNotNeeded",
                android.R.attr.excludeFromRecents, "excludeFromRecents");
        AttributeMapFiller.putEntries(android.R.attr.authorities, map, "authorities", android.R.attr.syncable, "syncable",
                android.R.attr.initOrder, "initOrder", android.R.attr.grantUriPermissions, "grantUriPermissions");
        AttributeMapFiller.putEntries(android.R.attr.priority, map, "priority", android.R.attr.launchMode, "launchMode",
                android.R.attr.screenOrientation, "screenOrientation", android.R.attr.configChanges, "configChanges");
        AttributeMapFiller.putEntries(android.R.attr.description, map, "description", android.R.attr.targetPackage,
                "targetPackage", android.R.attr.handleProfiling, "handleProfiling", android.R.attr.functionalTest,
                "functionalTest");
        AttributeMapFiller.putEntries(android.R.attr.value, map, "value", android.R.attr.resource, "resource",
                android.R.attr.mimeType, "mimeType", android.R.attr.scheme, "scheme");
        AttributeMapFiller.putEntries(android.R.attr.host, map, "host", android.R.attr.port, "port", android.R.attr.path,
                "path", android.R.attr.pathPrefix, "pathPrefix");
        AttributeMapFiller.putEntries(android.R.attr.pathPattern, map, "pathPattern", android.R.attr.action, "action",
                android.R.attr.data, "data", android.R.attr.targetClass, "targetClass");
        AttributeMapFiller.putEntries(android.R.attr.colorForeground, map, "colorForeground", android.R.attr.colorBackground,
                "colorBackground", android.R.attr.backgroundDimAmount, "backgroundDimAmount",
                android.R.attr.disabledAlpha, "disabledAlpha");
        AttributeMapFiller.putEntries(android.R.attr.textAppearance, map, "textAppearance",
                android.R.attr.textAppearanceInverse, "textAppearanceInverse", android.R.attr.textColorPrimary,
                "textColorPrimary", android.R.attr.textColorPrimaryDisableOnly, "textColorPrimaryDisableOnly");
        AttributeMapFiller.putEntries(android.R.attr.textColorSecondary, map, "textColorSecondary",
                android.R.attr.textColorPrimaryInverse, "textColorPrimaryInverse",
                android.R.attr.textColorSecondaryInverse, "textColorSecondaryInverse",
                android.R.attr.textColorPrimaryNoDisable, "textColorPrimaryNoDisable");
        AttributeMapFiller.putEntries(android.R.attr.textColorSecondaryNoDisable, map, "textColorSecondaryNoDisable",
                android.R.attr.textColorPrimaryInverseNoDisable, "textColorPrimaryInverseNoDisable",
                android.R.attr.textColorSecondaryInverseNoDisable, "textColorSecondaryInverseNoDisable",
                android.R.attr.textColorHintInverse, "textColorHintInverse");
        AttributeMapFiller.putEntries(android.R.attr.textAppearanceLarge, map, "textAppearanceLarge",
                android.R.attr.textAppearanceMedium, "textAppearanceMedium", android.R.attr.textAppearanceSmall,
                "textAppearanceSmall", android.R.attr.textAppearanceLargeInverse, "textAppearanceLargeInverse");
        AttributeMapFiller.putEntries(android.R.attr.textAppearanceMediumInverse, map, "textAppearanceMediumInverse",
                android.R.attr.textAppearanceSmallInverse, "textAppearanceSmallInverse", android.R.attr.textCheckMark,
                "textCheckMark", android.R.attr.textCheckMarkInverse, "textCheckMarkInverse");
        AttributeMapFiller.putEntries(android.R.attr.buttonStyle, map, "buttonStyle", android.R.attr.buttonStyleSmall,
                "buttonStyleSmall", android.R.attr.buttonStyleInset, "buttonStyleInset",
                android.R.attr.buttonStyleToggle, "buttonStyleToggle");
        AttributeMapFiller.putEntries(android.R.attr.galleryItemBackground, map, "galleryItemBackground",
                android.R.attr.listPreferredItemHeight, "listPreferredItemHeight",
                android.R.attr.expandableListPreferredItemPaddingLeft, "expandableListPreferredItemPaddingLeft",
                android.R.attr.expandableListPreferredChildPaddingLeft, "expandableListPreferredChildPaddingLeft");
        AttributeMapFiller.putEntries(android.R.attr.expandableListPreferredItemIndicatorLeft, map,
                "expandableListPreferredItemIndicatorLeft", android.R.attr.expandableListPreferredItemIndicatorRight,
                "expandableListPreferredItemIndicatorRight", android.R.attr.expandableListPreferredChildIndicatorLeft,
                "expandableListPreferredChildIndicatorLeft", android.R.attr.expandableListPreferredChildIndicatorRight,
                "expandableListPreferredChildIndicatorRight");
        AttributeMapFiller.putEntries(android.R.attr.windowBackground, map, "windowBackground", android.R.attr.windowFrame,
                "windowFrame", android.R.attr.windowNoTitle, "windowNoTitle", android.R.attr.windowIsFloating,
                "windowIsFloating");
        AttributeMapFiller.putEntries(android.R.attr.windowIsTranslucent, map, "windowIsTranslucent",
                android.R.attr.windowContentOverlay, "windowContentOverlay", android.R.attr.windowTitleSize,
                "windowTitleSize", android.R.attr.windowTitleStyle, "windowTitleStyle");
        AttributeMapFiller.putEntries(android.R.attr.windowTitleBackgroundStyle, map, "windowTitleBackgroundStyle",
                android.R.attr.alertDialogStyle, "alertDialogStyle", android.R.attr.panelBackground, "panelBackground",
                android.R.attr.panelFullBackground, "panelFullBackground");
        AttributeMapFiller.putEntries(android.R.attr.panelColorForeground, map, "panelColorForeground",
                android.R.attr.panelColorBackground, "panelColorBackground", android.R.attr.panelTextAppearance,
                "panelTextAppearance", android.R.attr.scrollbarSize, "scrollbarSize");
        AttributeMapFiller.putEntries(android.R.attr.scrollbarThumbHorizontal, map, "scrollbarThumbHorizontal",
                android.R.attr.scrollbarThumbVertical, "scrollbarThumbVertical",
                android.R.attr.scrollbarTrackHorizontal, "scrollbarTrackHorizontal",
                android.R.attr.scrollbarTrackVertical, "scrollbarTrackVertical");
        AttributeMapFiller.putEntries(android.R.attr.scrollbarAlwaysDrawHorizontalTrack, map,
                "scrollbarAlwaysDrawHorizontalTrack", android.R.attr.scrollbarAlwaysDrawVerticalTrack,
                "scrollbarAlwaysDrawVerticalTrack", android.R.attr.absListViewStyle, "absListViewStyle",
                android.R.attr.autoCompleteTextViewStyle, "autoCompleteTextViewStyle");
        AttributeMapFiller.putEntries(android.R.attr.checkboxStyle, map, "checkboxStyle", android.R.attr.dropDownListViewStyle,
                "dropDownListViewStyle", android.R.attr.editTextStyle, "editTextStyle",
                android.R.attr.expandableListViewStyle, "expandableListViewStyle");
        AttributeMapFiller.putEntries(android.R.attr.galleryStyle, map, "galleryStyle", android.R.attr.gridViewStyle,
                "gridViewStyle", android.R.attr.imageButtonStyle, "imageButtonStyle", android.R.attr.imageWellStyle,
                "imageWellStyle");
        AttributeMapFiller.putEntries(android.R.attr.listViewStyle, map, "listViewStyle", android.R.attr.listViewWhiteStyle,
                "listViewWhiteStyle", android.R.attr.popupWindowStyle, "popupWindowStyle",
                android.R.attr.progressBarStyle, "progressBarStyle");
        AttributeMapFiller.putEntries(android.R.attr.progressBarStyleHorizontal, map, "progressBarStyleHorizontal",
                android.R.attr.progressBarStyleSmall, "progressBarStyleSmall", android.R.attr.progressBarStyleLarge,
                "progressBarStyleLarge", android.R.attr.seekBarStyle, "seekBarStyle");
        AttributeMapFiller.putEntries(android.R.attr.ratingBarStyle, map, "ratingBarStyle", android.R.attr.ratingBarStyleSmall,
                "ratingBarStyleSmall", android.R.attr.radioButtonStyle, "radioButtonStyle",
                android.R.attr.scrollbarStyle, "scrollbarStyle");
        AttributeMapFiller.putEntries(android.R.attr.scrollViewStyle, map, "scrollViewStyle", android.R.attr.spinnerStyle,
                "spinnerStyle", android.R.attr.starStyle, "starStyle", android.R.attr.tabWidgetStyle, "tabWidgetStyle");
        AttributeMapFiller.putEntries(android.R.attr.textViewStyle, map, "textViewStyle", android.R.attr.webViewStyle,
                "webViewStyle", android.R.attr.dropDownItemStyle, "dropDownItemStyle",
                android.R.attr.spinnerDropDownItemStyle, "spinnerDropDownItemStyle");
        AttributeMapFiller.putEntries(android.R.attr.dropDownHintAppearance, map, "dropDownHintAppearance",
                android.R.attr.spinnerItemStyle, "spinnerItemStyle", android.R.attr.mapViewStyle, "mapViewStyle",
                android.R.attr.preferenceScreenStyle, "preferenceScreenStyle");
        AttributeMapFiller.putEntries(android.R.attr.preferenceCategoryStyle, map, "preferenceCategoryStyle",
                android.R.attr.preferenceInformationStyle, "preferenceInformationStyle", android.R.attr.preferenceStyle,
                "preferenceStyle", android.R.attr.checkBoxPreferenceStyle, "checkBoxPreferenceStyle");
        AttributeMapFiller.putEntries(android.R.attr.yesNoPreferenceStyle, map, "yesNoPreferenceStyle",
                android.R.attr.dialogPreferenceStyle, "dialogPreferenceStyle", android.R.attr.editTextPreferenceStyle,
                "editTextPreferenceStyle", android.R.attr.ringtonePreferenceStyle, "ringtonePreferenceStyle");
        AttributeMapFiller.putEntries(android.R.attr.preferenceLayoutChild, map, "preferenceLayoutChild",
                android.R.attr.textSize, "textSize", android.R.attr.typeface, "typeface", android.R.attr.textStyle,
                "textStyle");
        AttributeMapFiller.putEntries(android.R.attr.textColor, map, "textColor", android.R.attr.textColorHighlight,
                "textColorHighlight", android.R.attr.textColorHint, "textColorHint", android.R.attr.textColorLink,
                "textColorLink");
        // The state_ names keep their underscores because they are the field names as declared in
        // android.R.attr, not camel-cased names.
        AttributeMapFiller.putEntries(android.R.attr.state_focused, map, "state_focused", android.R.attr.state_window_focused,
                "state_window_focused", android.R.attr.state_enabled, "state_enabled", android.R.attr.state_checkable,
                "state_checkable");
        AttributeMapFiller.putEntries(android.R.attr.state_checked, map, "state_checked", android.R.attr.state_selected,
                "state_selected", android.R.attr.state_active, "state_active", android.R.attr.state_single,
                "state_single");
        AttributeMapFiller.putEntries(android.R.attr.state_first, map, "state_first", android.R.attr.state_middle,
                "state_middle", android.R.attr.state_last, "state_last", android.R.attr.state_pressed, "state_pressed");
        AttributeMapFiller.putEntries(android.R.attr.state_expanded, map, "state_expanded", android.R.attr.state_empty,
                "state_empty", android.R.attr.state_above_anchor, "state_above_anchor", android.R.attr.ellipsize,
                "ellipsize");
        AttributeMapFiller.putEntries(android.R.attr.x, map, "x", android.R.attr.y, "y", android.R.attr.windowAnimationStyle,
                "windowAnimationStyle", android.R.attr.gravity, "gravity");
        AttributeMapFiller.putEntries(android.R.attr.autoLink, map, "autoLink", android.R.attr.linksClickable, "linksClickable",
                android.R.attr.entries, "entries", android.R.attr.layout_gravity, "layout_gravity");
        AttributeMapFiller.putEntries(android.R.attr.windowEnterAnimation, map, "windowEnterAnimation",
                android.R.attr.windowExitAnimation, "windowExitAnimation", android.R.attr.windowShowAnimation,
                "windowShowAnimation", android.R.attr.windowHideAnimation, "windowHideAnimation");
        AttributeMapFiller.putEntries(android.R.attr.activityOpenEnterAnimation, map, "activityOpenEnterAnimation",
                android.R.attr.activityOpenExitAnimation, "activityOpenExitAnimation",
                android.R.attr.activityCloseEnterAnimation, "activityCloseEnterAnimation",
                android.R.attr.activityCloseExitAnimation, "activityCloseExitAnimation");
        AttributeMapFiller.putEntries(android.R.attr.taskOpenEnterAnimation, map, "taskOpenEnterAnimation",
                android.R.attr.taskOpenExitAnimation, "taskOpenExitAnimation", android.R.attr.taskCloseEnterAnimation,
                "taskCloseEnterAnimation", android.R.attr.taskCloseExitAnimation, "taskCloseExitAnimation");
        AttributeMapFiller.putEntries(android.R.attr.taskToFrontEnterAnimation, map, "taskToFrontEnterAnimation",
                android.R.attr.taskToFrontExitAnimation, "taskToFrontExitAnimation",
                android.R.attr.taskToBackEnterAnimation, "taskToBackEnterAnimation",
                android.R.attr.taskToBackExitAnimation, "taskToBackExitAnimation");
        AttributeMapFiller.putEntries(android.R.attr.orientation, map, "orientation", android.R.attr.keycode, "keycode",
                android.R.attr.fullDark, "fullDark", android.R.attr.topDark, "topDark");
        AttributeMapFiller.putEntries(android.R.attr.centerDark, map, "centerDark", android.R.attr.bottomDark, "bottomDark",
                android.R.attr.fullBright, "fullBright", android.R.attr.topBright, "topBright");
        AttributeMapFiller.putEntries(android.R.attr.centerBright, map, "centerBright", android.R.attr.bottomBright,
                "bottomBright", android.R.attr.bottomMedium, "bottomMedium", android.R.attr.centerMedium,
                "centerMedium");
        AttributeMapFiller.putEntries(android.R.attr.id, map, "id", android.R.attr.tag, "tag", android.R.attr.scrollX,
                "scrollX", android.R.attr.scrollY, "scrollY");
        AttributeMapFiller.putEntries(android.R.attr.background, map, "background", android.R.attr.padding, "padding",
                android.R.attr.paddingLeft, "paddingLeft", android.R.attr.paddingTop, "paddingTop");
        AttributeMapFiller.putEntries(android.R.attr.paddingRight, map, "paddingRight", android.R.attr.paddingBottom,
                "paddingBottom", android.R.attr.focusable, "focusable", android.R.attr.focusableInTouchMode,
                "focusableInTouchMode");
        AttributeMapFiller.putEntries(android.R.attr.visibility, map, "visibility", android.R.attr.fitsSystemWindows,
                "fitsSystemWindows", android.R.attr.scrollbars, "scrollbars", android.R.attr.fadingEdge, "fadingEdge");
        AttributeMapFiller.putEntries(android.R.attr.fadingEdgeLength, map, "fadingEdgeLength", android.R.attr.nextFocusLeft,
                "nextFocusLeft", android.R.attr.nextFocusRight, "nextFocusRight", android.R.attr.nextFocusUp,
                "nextFocusUp");
        AttributeMapFiller.putEntries(android.R.attr.nextFocusDown, map, "nextFocusDown", android.R.attr.clickable, "clickable",
                android.R.attr.longClickable, "longClickable", android.R.attr.saveEnabled, "saveEnabled");
        AttributeMapFiller.putEntries(android.R.attr.drawingCacheQuality, map, "drawingCacheQuality",
                android.R.attr.duplicateParentState, "duplicateParentState", android.R.attr.clipChildren,
                "clipChildren", android.R.attr.clipToPadding, "clipToPadding");
        AttributeMapFiller.putEntries(android.R.attr.layoutAnimation, map, "layoutAnimation", android.R.attr.animationCache,
                "animationCache", android.R.attr.persistentDrawingCache, "persistentDrawingCache",
                android.R.attr.alwaysDrawnWithCache, "alwaysDrawnWithCache");
        AttributeMapFiller.putEntries(android.R.attr.addStatesFromChildren, map, "addStatesFromChildren",
                android.R.attr.descendantFocusability, "descendantFocusability", android.R.attr.layout, "layout",
                android.R.attr.inflatedId, "inflatedId");
        // The layout_ names likewise keep the underscore from their field names. A reader matching
        // them against XML attribute names compares the exact string.
        AttributeMapFiller.putEntries(android.R.attr.layout_width, map, "layout_width", android.R.attr.layout_height,
                "layout_height", android.R.attr.layout_margin, "layout_margin", android.R.attr.layout_marginLeft,
                "layout_marginLeft");
        AttributeMapFiller.putEntries(android.R.attr.layout_marginTop, map, "layout_marginTop",
                android.R.attr.layout_marginRight, "layout_marginRight", android.R.attr.layout_marginBottom,
                "layout_marginBottom", android.R.attr.listSelector, "listSelector");
        AttributeMapFiller.putEntries(android.R.attr.drawSelectorOnTop, map, "drawSelectorOnTop",
                android.R.attr.stackFromBottom, "stackFromBottom", android.R.attr.scrollingCache, "scrollingCache",
                android.R.attr.textFilterEnabled, "textFilterEnabled");
        AttributeMapFiller.putEntries(android.R.attr.transcriptMode, map, "transcriptMode", android.R.attr.cacheColorHint,
                "cacheColorHint", android.R.attr.dial, "dial", android.R.attr.hand_hour, "hand_hour");
        AttributeMapFiller.putEntries(android.R.attr.hand_minute, map, "hand_minute", android.R.attr.format, "format",
                android.R.attr.checked, "checked", android.R.attr.button, "button");
        AttributeMapFiller.putEntries(android.R.attr.checkMark, map, "checkMark", android.R.attr.foreground, "foreground",
                android.R.attr.measureAllChildren, "measureAllChildren", android.R.attr.groupIndicator,
                "groupIndicator");
        AttributeMapFiller.putEntries(android.R.attr.childIndicator, map, "childIndicator", android.R.attr.indicatorLeft,
                "indicatorLeft", android.R.attr.indicatorRight, "indicatorRight", android.R.attr.childIndicatorLeft,
                "childIndicatorLeft");
        AttributeMapFiller.putEntries(android.R.attr.childIndicatorRight, map, "childIndicatorRight",
                android.R.attr.childDivider, "childDivider", android.R.attr.animationDuration, "animationDuration",
                android.R.attr.spacing, "spacing");
        AttributeMapFiller.putEntries(android.R.attr.horizontalSpacing, map, "horizontalSpacing",
                android.R.attr.verticalSpacing, "verticalSpacing", android.R.attr.stretchMode, "stretchMode",
                android.R.attr.columnWidth, "columnWidth");
        AttributeMapFiller.putEntries(android.R.attr.numColumns, map, "numColumns", android.R.attr.src, "src",
                android.R.attr.antialias, "antialias", android.R.attr.filter, "filter");
        AttributeMapFiller.putEntries(android.R.attr.dither, map, "dither", android.R.attr.scaleType, "scaleType",
                android.R.attr.adjustViewBounds, "adjustViewBounds", android.R.attr.maxWidth, "maxWidth");
        AttributeMapFiller.putEntries(android.R.attr.maxHeight, map, "maxHeight", android.R.attr.tint, "tint",
                android.R.attr.baselineAlignBottom, "baselineAlignBottom", android.R.attr.cropToPadding,
                "cropToPadding");
        AttributeMapFiller.putEntries(android.R.attr.textOn, map, "textOn", android.R.attr.textOff, "textOff",
                android.R.attr.baselineAligned, "baselineAligned", android.R.attr.baselineAlignedChildIndex,
                "baselineAlignedChildIndex");
        AttributeMapFiller.putEntries(android.R.attr.weightSum, map, "weightSum", android.R.attr.divider, "divider",
                android.R.attr.dividerHeight, "dividerHeight", android.R.attr.choiceMode, "choiceMode");
        AttributeMapFiller.putEntries(android.R.attr.itemTextAppearance, map, "itemTextAppearance",
                android.R.attr.horizontalDivider, "horizontalDivider", android.R.attr.verticalDivider,
                "verticalDivider", android.R.attr.headerBackground, "headerBackground");
        AttributeMapFiller.putEntries(android.R.attr.itemBackground, map, "itemBackground",
                android.R.attr.itemIconDisabledAlpha, "itemIconDisabledAlpha", android.R.attr.rowHeight, "rowHeight",
                android.R.attr.maxRows, "maxRows");
        AttributeMapFiller.putEntries(android.R.attr.maxItemsPerRow, map, "maxItemsPerRow", android.R.attr.moreIcon, "moreIcon",
                android.R.attr.max, "max", android.R.attr.progress, "progress");
        AttributeMapFiller.putEntries(android.R.attr.secondaryProgress, map, "secondaryProgress", android.R.attr.indeterminate,
                "indeterminate", android.R.attr.indeterminateOnly, "indeterminateOnly",
                android.R.attr.indeterminateDrawable, "indeterminateDrawable");
        AttributeMapFiller.putEntries(android.R.attr.progressDrawable, map, "progressDrawable",
                android.R.attr.indeterminateDuration, "indeterminateDuration", android.R.attr.indeterminateBehavior,
                "indeterminateBehavior", android.R.attr.minWidth, "minWidth");
        AttributeMapFiller.putEntries(android.R.attr.minHeight, map, "minHeight", android.R.attr.interpolator, "interpolator",
                android.R.attr.thumb, "thumb", android.R.attr.thumbOffset, "thumbOffset");
        AttributeMapFiller.putEntries(android.R.attr.numStars, map, "numStars", android.R.attr.rating, "rating",
                android.R.attr.stepSize, "stepSize", android.R.attr.isIndicator, "isIndicator");
        AttributeMapFiller.putEntries(android.R.attr.checkedButton, map, "checkedButton", android.R.attr.stretchColumns,
                "stretchColumns", android.R.attr.shrinkColumns, "shrinkColumns", android.R.attr.collapseColumns,
                "collapseColumns");
        AttributeMapFiller.putEntries(android.R.attr.layout_column, map, "layout_column", android.R.attr.layout_span,
                "layout_span", android.R.attr.bufferType, "bufferType", android.R.attr.text, "text");
        AttributeMapFiller.putEntries(android.R.attr.hint, map, "hint", android.R.attr.textScaleX, "textScaleX",
                android.R.attr.cursorVisible, "cursorVisible", android.R.attr.maxLines, "maxLines");
        AttributeMapFiller.putEntries(android.R.attr.lines, map, "lines", android.R.attr.height, "height",
                android.R.attr.minLines, "minLines", android.R.attr.maxEms, "maxEms");
        AttributeMapFiller.putEntries(android.R.attr.ems, map, "ems", android.R.attr.width, "width", android.R.attr.minEms,
                "minEms", android.R.attr.scrollHorizontally, "scrollHorizontally");
        AttributeMapFiller.putEntries(android.R.attr.password, map, "password", android.R.attr.singleLine, "singleLine",
                android.R.attr.selectAllOnFocus, "selectAllOnFocus", android.R.attr.includeFontPadding,
                "includeFontPadding");
        AttributeMapFiller.putEntries(android.R.attr.maxLength, map, "maxLength", android.R.attr.shadowColor, "shadowColor",
                android.R.attr.shadowDx, "shadowDx", android.R.attr.shadowDy, "shadowDy");
        AttributeMapFiller.putEntries(android.R.attr.shadowRadius, map, "shadowRadius", android.R.attr.numeric, "numeric",
                android.R.attr.digits, "digits", android.R.attr.phoneNumber, "phoneNumber");
        AttributeMapFiller.putEntries(android.R.attr.inputMethod, map, "inputMethod", android.R.attr.capitalize, "capitalize",
                android.R.attr.autoText, "autoText", android.R.attr.editable, "editable");
        AttributeMapFiller.putEntries(android.R.attr.freezesText, map, "freezesText", android.R.attr.drawableTop, "drawableTop",
                android.R.attr.drawableBottom, "drawableBottom", android.R.attr.drawableLeft, "drawableLeft");
        AttributeMapFiller.putEntries(android.R.attr.drawableRight, map, "drawableRight", android.R.attr.drawablePadding,
                "drawablePadding", android.R.attr.completionHint, "completionHint", android.R.attr.completionHintView,
                "completionHintView");
        AttributeMapFiller.putEntries(android.R.attr.completionThreshold, map, "completionThreshold",
                android.R.attr.dropDownSelector, "dropDownSelector", android.R.attr.popupBackground, "popupBackground",
                android.R.attr.inAnimation, "inAnimation");
        AttributeMapFiller.putEntries(android.R.attr.outAnimation, map, "outAnimation", android.R.attr.flipInterval,
                "flipInterval", android.R.attr.fillViewport, "fillViewport", android.R.attr.prompt, "prompt");
        AttributeMapFiller.putEntries(android.R.attr.startYear, map, "startYear", android.R.attr.endYear, "endYear",
                android.R.attr.mode, "mode", android.R.attr.layout_x, "layout_x");
        AttributeMapFiller.putEntries(android.R.attr.layout_y, map, "layout_y", android.R.attr.layout_weight, "layout_weight",
                android.R.attr.layout_toLeftOf, "layout_toLeftOf", android.R.attr.layout_toRightOf, "layout_toRightOf");
        AttributeMapFiller.putEntries(android.R.attr.layout_above, map, "layout_above", android.R.attr.layout_below,
                "layout_below", android.R.attr.layout_alignBaseline, "layout_alignBaseline",
                android.R.attr.layout_alignLeft, "layout_alignLeft");
        AttributeMapFiller.putEntries(android.R.attr.layout_alignTop, map, "layout_alignTop", android.R.attr.layout_alignRight,
                "layout_alignRight", android.R.attr.layout_alignBottom, "layout_alignBottom",
                android.R.attr.layout_alignParentLeft, "layout_alignParentLeft");
        AttributeMapFiller.putEntries(android.R.attr.layout_alignParentTop, map, "layout_alignParentTop",
                android.R.attr.layout_alignParentRight, "layout_alignParentRight",
                android.R.attr.layout_alignParentBottom, "layout_alignParentBottom",
                android.R.attr.layout_centerInParent, "layout_centerInParent");
        AttributeMapFiller.putEntries(android.R.attr.layout_centerHorizontal, map, "layout_centerHorizontal",
                android.R.attr.layout_centerVertical, "layout_centerVertical",
                android.R.attr.layout_alignWithParentIfMissing, "layout_alignWithParentIfMissing",
                android.R.attr.layout_scale, "layout_scale");
        AttributeMapFiller.putEntries(android.R.attr.visible, map, "visible", android.R.attr.variablePadding, "variablePadding",
                android.R.attr.constantSize, "constantSize", android.R.attr.oneshot, "oneshot");
        AttributeMapFiller.putEntries(android.R.attr.duration, map, "duration", android.R.attr.drawable, "drawable",
                android.R.attr.shape, "shape", android.R.attr.innerRadiusRatio, "innerRadiusRatio");
        AttributeMapFiller.putEntries(android.R.attr.thicknessRatio, map, "thicknessRatio", android.R.attr.startColor,
                "startColor", android.R.attr.endColor, "endColor", android.R.attr.useLevel, "useLevel");
        AttributeMapFiller.putEntries(android.R.attr.angle, map, "angle", android.R.attr.type, "type", android.R.attr.centerX,
                "centerX", android.R.attr.centerY, "centerY");
        AttributeMapFiller.putEntries(android.R.attr.gradientRadius, map, "gradientRadius", android.R.attr.color, "color",
                android.R.attr.dashWidth, "dashWidth", android.R.attr.dashGap, "dashGap");
        AttributeMapFiller.putEntries(android.R.attr.radius, map, "radius", android.R.attr.topLeftRadius, "topLeftRadius",
                android.R.attr.topRightRadius, "topRightRadius", android.R.attr.bottomLeftRadius, "bottomLeftRadius");
        AttributeMapFiller.putEntries(android.R.attr.bottomRightRadius, map, "bottomRightRadius", android.R.attr.left, "left",
                android.R.attr.top, "top", android.R.attr.right, "right");
        AttributeMapFiller.putEntries(android.R.attr.bottom, map, "bottom", android.R.attr.minLevel, "minLevel",
                android.R.attr.maxLevel, "maxLevel", android.R.attr.fromDegrees, "fromDegrees");
        AttributeMapFiller.putEntries(android.R.attr.toDegrees, map, "toDegrees", android.R.attr.pivotX, "pivotX",
                android.R.attr.pivotY, "pivotY", android.R.attr.insetLeft, "insetLeft");
        AttributeMapFiller.putEntries(android.R.attr.insetRight, map, "insetRight", android.R.attr.insetTop, "insetTop",
                android.R.attr.insetBottom, "insetBottom", android.R.attr.shareInterpolator, "shareInterpolator");
        AttributeMapFiller.putEntries(android.R.attr.fillBefore, map, "fillBefore", android.R.attr.fillAfter, "fillAfter",
                android.R.attr.startOffset, "startOffset", android.R.attr.repeatCount, "repeatCount");
        AttributeMapFiller.putEntries(android.R.attr.repeatMode, map, "repeatMode", android.R.attr.zAdjustment, "zAdjustment",
                android.R.attr.fromXScale, "fromXScale", android.R.attr.toXScale, "toXScale");
        AttributeMapFiller.putEntries(android.R.attr.fromYScale, map, "fromYScale", android.R.attr.toYScale, "toYScale",
                android.R.attr.fromXDelta, "fromXDelta", android.R.attr.toXDelta, "toXDelta");
        AttributeMapFiller.putEntries(android.R.attr.fromYDelta, map, "fromYDelta", android.R.attr.toYDelta, "toYDelta",
                android.R.attr.fromAlpha, "fromAlpha", android.R.attr.toAlpha, "toAlpha");
        AttributeMapFiller.putEntries(android.R.attr.delay, map, "delay", android.R.attr.animation, "animation",
                android.R.attr.animationOrder, "animationOrder", android.R.attr.columnDelay, "columnDelay");
        AttributeMapFiller.putEntries(android.R.attr.rowDelay, map, "rowDelay", android.R.attr.direction, "direction",
                android.R.attr.directionPriority, "directionPriority", android.R.attr.factor, "factor");
        AttributeMapFiller.putEntries(android.R.attr.cycles, map, "cycles", android.R.attr.searchMode, "searchMode",
                android.R.attr.searchSuggestAuthority, "searchSuggestAuthority", android.R.attr.searchSuggestPath,
                "searchSuggestPath");
        AttributeMapFiller.putEntries(android.R.attr.searchSuggestSelection, map, "searchSuggestSelection",
                android.R.attr.searchSuggestIntentAction, "searchSuggestIntentAction",
                android.R.attr.searchSuggestIntentData, "searchSuggestIntentData", android.R.attr.queryActionMsg,
                "queryActionMsg");
        AttributeMapFiller.putEntries(android.R.attr.suggestActionMsg, map, "suggestActionMsg",
                android.R.attr.suggestActionMsgColumn, "suggestActionMsgColumn", android.R.attr.menuCategory,
                "menuCategory", android.R.attr.orderInCategory, "orderInCategory");
        AttributeMapFiller.putEntries(android.R.attr.checkableBehavior, map, "checkableBehavior", android.R.attr.title, "title",
                android.R.attr.titleCondensed, "titleCondensed", android.R.attr.alphabeticShortcut,
                "alphabeticShortcut");
        AttributeMapFiller.putEntries(android.R.attr.numericShortcut, map, "numericShortcut", android.R.attr.checkable,
                "checkable", android.R.attr.selectable, "selectable", android.R.attr.orderingFromXml, "orderingFromXml");
        AttributeMapFiller.putEntries(android.R.attr.key, map, "key", android.R.attr.summary, "summary", android.R.attr.order,
                "order", android.R.attr.widgetLayout, "widgetLayout");
        AttributeMapFiller.putEntries(android.R.attr.dependency, map, "dependency", android.R.attr.defaultValue, "defaultValue",
                android.R.attr.shouldDisableView, "shouldDisableView", android.R.attr.summaryOn, "summaryOn");
        AttributeMapFiller.putEntries(android.R.attr.summaryOff, map, "summaryOff", android.R.attr.disableDependentsState,
                "disableDependentsState", android.R.attr.dialogTitle, "dialogTitle", android.R.attr.dialogMessage,
                "dialogMessage");
        AttributeMapFiller.putEntries(android.R.attr.dialogIcon, map, "dialogIcon", android.R.attr.positiveButtonText,
                "positiveButtonText", android.R.attr.negativeButtonText, "negativeButtonText",
                android.R.attr.dialogLayout, "dialogLayout");
        AttributeMapFiller.putEntries(android.R.attr.entryValues, map, "entryValues", android.R.attr.ringtoneType,
                "ringtoneType", android.R.attr.showDefault, "showDefault", android.R.attr.showSilent, "showSilent");
        AttributeMapFiller.putEntries(android.R.attr.scaleWidth, map, "scaleWidth", android.R.attr.scaleHeight, "scaleHeight",
                android.R.attr.scaleGravity, "scaleGravity", android.R.attr.ignoreGravity, "ignoreGravity");
        AttributeMapFiller.putEntries(android.R.attr.foregroundGravity, map, "foregroundGravity", android.R.attr.tileMode,
                "tileMode", android.R.attr.targetActivity, "targetActivity", android.R.attr.alwaysRetainTaskState,
                "alwaysRetainTaskState");
        AttributeMapFiller.putEntries(android.R.attr.allowTaskReparenting, map, "allowTaskReparenting",
                android.R.attr.searchButtonText, "searchButtonText", android.R.attr.colorForegroundInverse,
                "colorForegroundInverse", android.R.attr.textAppearanceButton, "textAppearanceButton");
        AttributeMapFiller.putEntries(android.R.attr.listSeparatorTextViewStyle, map, "listSeparatorTextViewStyle",
                android.R.attr.streamType, "streamType", android.R.attr.clipOrientation, "clipOrientation",
                android.R.attr.centerColor, "centerColor");
        AttributeMapFiller.putEntries(android.R.attr.minSdkVersion, map, "minSdkVersion", android.R.attr.windowFullscreen,
                "windowFullscreen", android.R.attr.unselectedAlpha, "unselectedAlpha",
                android.R.attr.progressBarStyleSmallTitle, "progressBarStyleSmallTitle");
        AttributeMapFiller.putEntries(android.R.attr.ratingBarStyleIndicator, map, "ratingBarStyleIndicator",
                android.R.attr.apiKey, "apiKey", android.R.attr.textColorTertiary, "textColorTertiary",
                android.R.attr.textColorTertiaryInverse, "textColorTertiaryInverse");
        AttributeMapFiller.putEntries(android.R.attr.listDivider, map, "listDivider", android.R.attr.soundEffectsEnabled,
                "soundEffectsEnabled", android.R.attr.keepScreenOn, "keepScreenOn", android.R.attr.lineSpacingExtra,
                "lineSpacingExtra");
        AttributeMapFiller.putEntries(android.R.attr.lineSpacingMultiplier, map, "lineSpacingMultiplier",
                android.R.attr.listChoiceIndicatorSingle, "listChoiceIndicatorSingle",
                android.R.attr.listChoiceIndicatorMultiple, "listChoiceIndicatorMultiple", android.R.attr.versionCode,
                "versionCode");
        AttributeMapFiller.putEntries(android.R.attr.versionName, map, "versionName", android.R.attr.marqueeRepeatLimit,
                "marqueeRepeatLimit", android.R.attr.windowNoDisplay, "windowNoDisplay",
                android.R.attr.backgroundDimEnabled, "backgroundDimEnabled");
        AttributeMapFiller.putEntries(android.R.attr.inputType, map, "inputType", android.R.attr.isDefault, "isDefault",
                android.R.attr.windowDisablePreview, "windowDisablePreview", android.R.attr.privateImeOptions,
                "privateImeOptions");
        AttributeMapFiller.putEntries(android.R.attr.editorExtras, map, "editorExtras", android.R.attr.settingsActivity,
                "settingsActivity", android.R.attr.fastScrollEnabled, "fastScrollEnabled",
                android.R.attr.reqTouchScreen, "reqTouchScreen");
        AttributeMapFiller.putEntries(android.R.attr.reqKeyboardType, map, "reqKeyboardType", android.R.attr.reqHardKeyboard,
                "reqHardKeyboard", android.R.attr.reqNavigation, "reqNavigation", android.R.attr.windowSoftInputMode,
                "windowSoftInputMode");
        AttributeMapFiller.putEntries(android.R.attr.imeFullscreenBackground, map, "imeFullscreenBackground",
                android.R.attr.noHistory, "noHistory", android.R.attr.headerDividersEnabled, "headerDividersEnabled",
                android.R.attr.footerDividersEnabled, "footerDividersEnabled");
        AttributeMapFiller.putEntries(android.R.attr.candidatesTextStyleSpans, map, "candidatesTextStyleSpans",
                android.R.attr.smoothScrollbar, "smoothScrollbar", android.R.attr.reqFiveWayNav, "reqFiveWayNav",
                android.R.attr.keyBackground, "keyBackground");
        AttributeMapFiller.putEntries(android.R.attr.keyTextSize, map, "keyTextSize", android.R.attr.labelTextSize,
                "labelTextSize", android.R.attr.keyTextColor, "keyTextColor", android.R.attr.keyPreviewLayout,
                "keyPreviewLayout");
        AttributeMapFiller.putEntries(android.R.attr.keyPreviewOffset, map, "keyPreviewOffset", android.R.attr.keyPreviewHeight,
                "keyPreviewHeight", android.R.attr.verticalCorrection, "verticalCorrection", android.R.attr.popupLayout,
                "popupLayout");
        AttributeMapFiller.putEntries(android.R.attr.state_long_pressable, map, "state_long_pressable", android.R.attr.keyWidth,
                "keyWidth", android.R.attr.keyHeight, "keyHeight", android.R.attr.horizontalGap, "horizontalGap");
        AttributeMapFiller.putEntries(android.R.attr.verticalGap, map, "verticalGap", android.R.attr.rowEdgeFlags,
                "rowEdgeFlags", android.R.attr.codes, "codes", android.R.attr.popupKeyboard, "popupKeyboard");
        AttributeMapFiller.putEntries(android.R.attr.popupCharacters, map, "popupCharacters", android.R.attr.keyEdgeFlags,
                "keyEdgeFlags", android.R.attr.isModifier, "isModifier", android.R.attr.isSticky, "isSticky");
        AttributeMapFiller.putEntries(android.R.attr.isRepeatable, map, "isRepeatable", android.R.attr.iconPreview,
                "iconPreview", android.R.attr.keyOutputText, "keyOutputText", android.R.attr.keyLabel, "keyLabel");
        AttributeMapFiller.putEntries(android.R.attr.keyIcon, map, "keyIcon", android.R.attr.keyboardMode, "keyboardMode",
                android.R.attr.isScrollContainer, "isScrollContainer", android.R.attr.fillEnabled, "fillEnabled");
        AttributeMapFiller.putEntries(android.R.attr.updatePeriodMillis, map, "updatePeriodMillis",
                android.R.attr.initialLayout, "initialLayout", android.R.attr.voiceSearchMode, "voiceSearchMode",
                android.R.attr.voiceLanguageModel, "voiceLanguageModel");
        AttributeMapFiller.putEntries(android.R.attr.voicePromptText, map, "voicePromptText", android.R.attr.voiceLanguage,
                "voiceLanguage", android.R.attr.voiceMaxResults, "voiceMaxResults", android.R.attr.bottomOffset,
                "bottomOffset");
        AttributeMapFiller.putEntries(android.R.attr.topOffset, map, "topOffset", android.R.attr.allowSingleTap,
                "allowSingleTap", android.R.attr.handle, "handle", android.R.attr.content, "content");
        AttributeMapFiller.putEntries(android.R.attr.animateOnClick, map, "animateOnClick", android.R.attr.configure,
                "configure", android.R.attr.hapticFeedbackEnabled, "hapticFeedbackEnabled", android.R.attr.innerRadius,
                "innerRadius");
        AttributeMapFiller.putEntries(android.R.attr.thickness, map, "thickness", android.R.attr.sharedUserLabel,
                "sharedUserLabel", android.R.attr.dropDownWidth, "dropDownWidth", android.R.attr.dropDownAnchor,
                "dropDownAnchor");
        AttributeMapFiller.putEntries(android.R.attr.imeOptions, map, "imeOptions", android.R.attr.imeActionLabel,
                "imeActionLabel", android.R.attr.imeActionId, "imeActionId", android.R.attr.imeExtractEnterAnimation,
                "imeExtractEnterAnimation");
        AttributeMapFiller.putEntries(android.R.attr.imeExtractExitAnimation, map, "imeExtractExitAnimation",
                android.R.attr.tension, "tension", android.R.attr.extraTension, "extraTension",
                android.R.attr.anyDensity, "anyDensity");
        AttributeMapFiller.putEntries(android.R.attr.searchSuggestThreshold, map, "searchSuggestThreshold",
                android.R.attr.includeInGlobalSearch, "includeInGlobalSearch", android.R.attr.onClick, "onClick",
                android.R.attr.targetSdkVersion, "targetSdkVersion");
        AttributeMapFiller.putEntries(android.R.attr.maxSdkVersion, map, "maxSdkVersion", android.R.attr.testOnly, "testOnly",
                android.R.attr.contentDescription, "contentDescription", android.R.attr.gestureStrokeWidth,
                "gestureStrokeWidth");
        AttributeMapFiller.putEntries(android.R.attr.gestureColor, map, "gestureColor", android.R.attr.uncertainGestureColor,
                "uncertainGestureColor", android.R.attr.fadeOffset, "fadeOffset", android.R.attr.fadeDuration,
                "fadeDuration");
        AttributeMapFiller.putEntries(android.R.attr.gestureStrokeType, map, "gestureStrokeType",
                android.R.attr.gestureStrokeLengthThreshold, "gestureStrokeLengthThreshold",
                android.R.attr.gestureStrokeSquarenessThreshold, "gestureStrokeSquarenessThreshold",
                android.R.attr.gestureStrokeAngleThreshold, "gestureStrokeAngleThreshold");
        AttributeMapFiller.putEntries(android.R.attr.eventsInterceptionEnabled, map, "eventsInterceptionEnabled",
                android.R.attr.fadeEnabled, "fadeEnabled", android.R.attr.backupAgent, "backupAgent",
                android.R.attr.allowBackup, "allowBackup");
        AttributeMapFiller.putEntries(android.R.attr.glEsVersion, map, "glEsVersion", android.R.attr.queryAfterZeroResults,
                "queryAfterZeroResults", android.R.attr.dropDownHeight, "dropDownHeight", android.R.attr.smallScreens,
                "smallScreens");
        AttributeMapFiller.putEntries(android.R.attr.normalScreens, map, "normalScreens", android.R.attr.largeScreens,
                "largeScreens", android.R.attr.progressBarStyleInverse, "progressBarStyleInverse",
                android.R.attr.progressBarStyleSmallInverse, "progressBarStyleSmallInverse");
        AttributeMapFiller.putEntries(android.R.attr.progressBarStyleLargeInverse, map, "progressBarStyleLargeInverse",
                android.R.attr.searchSettingsDescription, "searchSettingsDescription",
                android.R.attr.textColorPrimaryInverseDisableOnly, "textColorPrimaryInverseDisableOnly",
                android.R.attr.autoUrlDetect, "autoUrlDetect");
        AttributeMapFiller.putEntries(android.R.attr.resizeable, map, "resizeable", android.R.attr.required, "required",
                android.R.attr.accountType, "accountType", android.R.attr.contentAuthority, "contentAuthority");
        AttributeMapFiller.putEntries(android.R.attr.userVisible, map, "userVisible", android.R.attr.windowShowWallpaper,
                "windowShowWallpaper", android.R.attr.wallpaperOpenEnterAnimation, "wallpaperOpenEnterAnimation",
                android.R.attr.wallpaperOpenExitAnimation, "wallpaperOpenExitAnimation");
        AttributeMapFiller.putEntries(android.R.attr.wallpaperCloseEnterAnimation, map, "wallpaperCloseEnterAnimation",
                android.R.attr.wallpaperCloseExitAnimation, "wallpaperCloseExitAnimation",
                android.R.attr.wallpaperIntraOpenEnterAnimation, "wallpaperIntraOpenEnterAnimation",
                android.R.attr.wallpaperIntraOpenExitAnimation, "wallpaperIntraOpenExitAnimation");
        AttributeMapFiller.putEntries(android.R.attr.wallpaperIntraCloseEnterAnimation, map,
                "wallpaperIntraCloseEnterAnimation", android.R.attr.wallpaperIntraCloseExitAnimation,
                "wallpaperIntraCloseExitAnimation", android.R.attr.supportsUploading, "supportsUploading",
                android.R.attr.killAfterRestore, "killAfterRestore");
        AttributeMapFiller.putEntries(android.R.attr.restoreNeedsApplication, map, "restoreNeedsApplication",
                android.R.attr.smallIcon, "smallIcon", android.R.attr.accountPreferences, "accountPreferences",
                android.R.attr.textAppearanceSearchResultSubtitle, "textAppearanceSearchResultSubtitle");
        AttributeMapFiller.putEntries(android.R.attr.textAppearanceSearchResultTitle, map, "textAppearanceSearchResultTitle",
                android.R.attr.summaryColumn, "summaryColumn", android.R.attr.detailColumn, "detailColumn",
                android.R.attr.detailSocialSummary, "detailSocialSummary");
        AttributeMapFiller.putEntries(android.R.attr.thumbnail, map, "thumbnail", android.R.attr.detachWallpaper,
                "detachWallpaper", android.R.attr.finishOnCloseSystemDialogs, "finishOnCloseSystemDialogs",
                android.R.attr.scrollbarFadeDuration, "scrollbarFadeDuration");
        AttributeMapFiller.putEntries(android.R.attr.scrollbarDefaultDelayBeforeFade, map, "scrollbarDefaultDelayBeforeFade",
                android.R.attr.fadeScrollbars, "fadeScrollbars", android.R.attr.colorBackgroundCacheHint,
                "colorBackgroundCacheHint", android.R.attr.dropDownHorizontalOffset, "dropDownHorizontalOffset");
        AttributeMapFiller.putEntries(android.R.attr.dropDownVerticalOffset, map, "dropDownVerticalOffset",
                android.R.attr.quickContactBadgeStyleWindowSmall, "quickContactBadgeStyleWindowSmall",
                android.R.attr.quickContactBadgeStyleWindowMedium, "quickContactBadgeStyleWindowMedium",
                android.R.attr.quickContactBadgeStyleWindowLarge, "quickContactBadgeStyleWindowLarge");
        AttributeMapFiller.putEntries(android.R.attr.quickContactBadgeStyleSmallWindowSmall, map,
                "quickContactBadgeStyleSmallWindowSmall", android.R.attr.quickContactBadgeStyleSmallWindowMedium,
                "quickContactBadgeStyleSmallWindowMedium", android.R.attr.quickContactBadgeStyleSmallWindowLarge,
                "quickContactBadgeStyleSmallWindowLarge", android.R.attr.author, "author");
        AttributeMapFiller.putEntries(android.R.attr.autoStart, map, "autoStart", android.R.attr.expandableListViewWhiteStyle,
                "expandableListViewWhiteStyle", android.R.attr.installLocation, "installLocation",
                android.R.attr.vmSafeMode, "vmSafeMode");
        AttributeMapFiller.putEntries(android.R.attr.webTextViewStyle, map, "webTextViewStyle",
                android.R.attr.restoreAnyVersion, "restoreAnyVersion", android.R.attr.tabStripLeft, "tabStripLeft",
                android.R.attr.tabStripRight, "tabStripRight");
        AttributeMapFiller.putEntries(android.R.attr.tabStripEnabled, map, "tabStripEnabled", android.R.attr.logo, "logo",
                android.R.attr.xlargeScreens, "xlargeScreens", android.R.attr.immersive, "immersive");
        AttributeMapFiller.putEntries(android.R.attr.overScrollMode, map, "overScrollMode", android.R.attr.overScrollHeader,
                "overScrollHeader", android.R.attr.overScrollFooter, "overScrollFooter",
                android.R.attr.filterTouchesWhenObscured, "filterTouchesWhenObscured");
        AttributeMapFiller.putEntries(android.R.attr.textSelectHandleLeft, map, "textSelectHandleLeft",
                android.R.attr.textSelectHandleRight, "textSelectHandleRight", android.R.attr.textSelectHandle,
                "textSelectHandle", android.R.attr.textSelectHandleWindowStyle, "textSelectHandleWindowStyle");
        AttributeMapFiller.putEntries(android.R.attr.popupAnimationStyle, map, "popupAnimationStyle", android.R.attr.screenSize,
                "screenSize", android.R.attr.screenDensity, "screenDensity", android.R.attr.allContactsName,
                "allContactsName");
        AttributeMapFiller.putEntries(android.R.attr.windowActionBar, map, "windowActionBar", android.R.attr.actionBarStyle,
                "actionBarStyle", android.R.attr.navigationMode, "navigationMode", android.R.attr.displayOptions,
                "displayOptions");
        AttributeMapFiller.putEntries(android.R.attr.subtitle, map, "subtitle", android.R.attr.customNavigationLayout,
                "customNavigationLayout", android.R.attr.hardwareAccelerated, "hardwareAccelerated",
                android.R.attr.measureWithLargestChild, "measureWithLargestChild");
        AttributeMapFiller.putEntries(android.R.attr.animateFirstView, map, "animateFirstView",
                android.R.attr.dropDownSpinnerStyle, "dropDownSpinnerStyle", android.R.attr.actionDropDownStyle,
                "actionDropDownStyle", android.R.attr.actionButtonStyle, "actionButtonStyle");
        AttributeMapFiller.putEntries(android.R.attr.showAsAction, map, "showAsAction", android.R.attr.previewImage,
                "previewImage", android.R.attr.actionModeBackground, "actionModeBackground",
                android.R.attr.actionModeCloseDrawable, "actionModeCloseDrawable");
        AttributeMapFiller.putEntries(android.R.attr.windowActionModeOverlay, map, "windowActionModeOverlay",
                android.R.attr.valueFrom, "valueFrom", android.R.attr.valueTo, "valueTo", android.R.attr.valueType,
                "valueType");
        AttributeMapFiller.putEntries(android.R.attr.propertyName, map, "propertyName", android.R.attr.ordering, "ordering",
                android.R.attr.fragment, "fragment", android.R.attr.windowActionBarOverlay, "windowActionBarOverlay");
        AttributeMapFiller.putEntries(android.R.attr.fragmentOpenEnterAnimation, map, "fragmentOpenEnterAnimation",
                android.R.attr.fragmentOpenExitAnimation, "fragmentOpenExitAnimation",
                android.R.attr.fragmentCloseEnterAnimation, "fragmentCloseEnterAnimation",
                android.R.attr.fragmentCloseExitAnimation, "fragmentCloseExitAnimation");
        AttributeMapFiller.putEntries(android.R.attr.fragmentFadeEnterAnimation, map, "fragmentFadeEnterAnimation",
                android.R.attr.fragmentFadeExitAnimation, "fragmentFadeExitAnimation", android.R.attr.actionBarSize,
                "actionBarSize", android.R.attr.imeSubtypeLocale, "imeSubtypeLocale");
        AttributeMapFiller.putEntries(android.R.attr.imeSubtypeMode, map, "imeSubtypeMode", android.R.attr.imeSubtypeExtraValue,
                "imeSubtypeExtraValue", android.R.attr.splitMotionEvents, "splitMotionEvents",
                android.R.attr.listChoiceBackgroundIndicator, "listChoiceBackgroundIndicator");
        AttributeMapFiller.putEntries(android.R.attr.spinnerMode, map, "spinnerMode", android.R.attr.animateLayoutChanges,
                "animateLayoutChanges", android.R.attr.actionBarTabStyle, "actionBarTabStyle",
                android.R.attr.actionBarTabBarStyle, "actionBarTabBarStyle");
        AttributeMapFiller.putEntries(android.R.attr.actionBarTabTextStyle, map, "actionBarTabTextStyle",
                android.R.attr.actionOverflowButtonStyle, "actionOverflowButtonStyle",
                android.R.attr.actionModeCloseButtonStyle, "actionModeCloseButtonStyle", android.R.attr.titleTextStyle,
                "titleTextStyle");
        AttributeMapFiller.putEntries(android.R.attr.subtitleTextStyle, map, "subtitleTextStyle",
                android.R.attr.iconifiedByDefault, "iconifiedByDefault", android.R.attr.actionLayout, "actionLayout",
                android.R.attr.actionViewClass, "actionViewClass");
        AttributeMapFiller.putEntries(android.R.attr.activatedBackgroundIndicator, map, "activatedBackgroundIndicator",
                android.R.attr.state_activated, "state_activated", android.R.attr.listPopupWindowStyle,
                "listPopupWindowStyle", android.R.attr.popupMenuStyle, "popupMenuStyle");
        AttributeMapFiller.putEntries(android.R.attr.textAppearanceLargePopupMenu, map, "textAppearanceLargePopupMenu",
                android.R.attr.textAppearanceSmallPopupMenu, "textAppearanceSmallPopupMenu",
                android.R.attr.breadCrumbTitle, "breadCrumbTitle", android.R.attr.breadCrumbShortTitle,
                "breadCrumbShortTitle");
        AttributeMapFiller.putEntries(android.R.attr.listDividerAlertDialog, map, "listDividerAlertDialog",
                android.R.attr.textColorAlertDialogListItem, "textColorAlertDialogListItem", android.R.attr.loopViews,
                "loopViews", android.R.attr.dialogTheme, "dialogTheme");
        AttributeMapFiller.putEntries(android.R.attr.alertDialogTheme, map, "alertDialogTheme", android.R.attr.dividerVertical,
                "dividerVertical", android.R.attr.homeAsUpIndicator, "homeAsUpIndicator",
                android.R.attr.enterFadeDuration, "enterFadeDuration");
        AttributeMapFiller.putEntries(android.R.attr.exitFadeDuration, map, "exitFadeDuration",
                android.R.attr.selectableItemBackground, "selectableItemBackground", android.R.attr.autoAdvanceViewId,
                "autoAdvanceViewId", android.R.attr.useIntrinsicSizeAsMinimum, "useIntrinsicSizeAsMinimum");
        AttributeMapFiller.putEntries(android.R.attr.actionModeCutDrawable, map, "actionModeCutDrawable",
                android.R.attr.actionModeCopyDrawable, "actionModeCopyDrawable", android.R.attr.actionModePasteDrawable,
                "actionModePasteDrawable", android.R.attr.textEditPasteWindowLayout, "textEditPasteWindowLayout");
        AttributeMapFiller.putEntries(android.R.attr.textEditNoPasteWindowLayout, map, "textEditNoPasteWindowLayout",
                android.R.attr.textIsSelectable, "textIsSelectable", android.R.attr.windowEnableSplitTouch,
                "windowEnableSplitTouch", android.R.attr.indeterminateProgressStyle, "indeterminateProgressStyle");
        AttributeMapFiller.putEntries(android.R.attr.progressBarPadding, map, "progressBarPadding",
                android.R.attr.animationResolution, "animationResolution", android.R.attr.state_accelerated,
                "state_accelerated", android.R.attr.baseline, "baseline");
        AttributeMapFiller.putEntries(android.R.attr.homeLayout, map, "homeLayout", android.R.attr.opacity, "opacity",
                android.R.attr.alpha, "alpha", android.R.attr.transformPivotX, "transformPivotX");
        AttributeMapFiller.putEntries(android.R.attr.transformPivotY, map, "transformPivotY", android.R.attr.translationX,
                "translationX", android.R.attr.translationY, "translationY", android.R.attr.scaleX, "scaleX");
        AttributeMapFiller.putEntries(android.R.attr.scaleY, map, "scaleY", android.R.attr.rotation, "rotation",
                android.R.attr.rotationX, "rotationX", android.R.attr.rotationY, "rotationY");
        AttributeMapFiller.putEntries(android.R.attr.showDividers, map, "showDividers", android.R.attr.dividerPadding,
                "dividerPadding", android.R.attr.borderlessButtonStyle, "borderlessButtonStyle",
                android.R.attr.dividerHorizontal, "dividerHorizontal");
        AttributeMapFiller.putEntries(android.R.attr.itemPadding, map, "itemPadding", android.R.attr.buttonBarStyle,
                "buttonBarStyle", android.R.attr.buttonBarButtonStyle, "buttonBarButtonStyle",
                android.R.attr.segmentedButtonStyle, "segmentedButtonStyle");
        AttributeMapFiller.putEntries(android.R.attr.staticWallpaperPreview, map, "staticWallpaperPreview",
                android.R.attr.allowParallelSyncs, "allowParallelSyncs", android.R.attr.isAlwaysSyncable,
                "isAlwaysSyncable", android.R.attr.verticalScrollbarPosition, "verticalScrollbarPosition");
        AttributeMapFiller.putEntries(android.R.attr.fastScrollAlwaysVisible, map, "fastScrollAlwaysVisible",
                android.R.attr.fastScrollThumbDrawable, "fastScrollThumbDrawable",
                android.R.attr.fastScrollPreviewBackgroundLeft, "fastScrollPreviewBackgroundLeft",
                android.R.attr.fastScrollPreviewBackgroundRight, "fastScrollPreviewBackgroundRight");
        AttributeMapFiller.putEntries(android.R.attr.fastScrollTrackDrawable, map, "fastScrollTrackDrawable",
                android.R.attr.fastScrollOverlayPosition, "fastScrollOverlayPosition", android.R.attr.customTokens,
                "customTokens", android.R.attr.nextFocusForward, "nextFocusForward");
        AttributeMapFiller.putEntries(android.R.attr.firstDayOfWeek, map, "firstDayOfWeek", android.R.attr.showWeekNumber,
                "showWeekNumber", android.R.attr.minDate, "minDate", android.R.attr.maxDate, "maxDate");
        AttributeMapFiller.putEntries(android.R.attr.shownWeekCount, map, "shownWeekCount",
                android.R.attr.selectedWeekBackgroundColor, "selectedWeekBackgroundColor",
                android.R.attr.focusedMonthDateColor, "focusedMonthDateColor", android.R.attr.unfocusedMonthDateColor,
                "unfocusedMonthDateColor");
        AttributeMapFiller.putEntries(android.R.attr.weekNumberColor, map, "weekNumberColor",
                android.R.attr.weekSeparatorLineColor, "weekSeparatorLineColor", android.R.attr.selectedDateVerticalBar,
                "selectedDateVerticalBar", android.R.attr.weekDayTextAppearance, "weekDayTextAppearance");
        AttributeMapFiller.putEntries(android.R.attr.dateTextAppearance, map, "dateTextAppearance", android.R.attr.solidColor,
                "solidColor", android.R.attr.spinnersShown, "spinnersShown", android.R.attr.calendarViewShown,
                "calendarViewShown");
        AttributeMapFiller.putEntries(android.R.attr.state_multiline, map, "state_multiline",
                android.R.attr.detailsElementBackground, "detailsElementBackground",
                android.R.attr.textColorHighlightInverse, "textColorHighlightInverse",
                android.R.attr.textColorLinkInverse, "textColorLinkInverse");
        AttributeMapFiller.putEntries(android.R.attr.editTextColor, map, "editTextColor", android.R.attr.editTextBackground,
                "editTextBackground", android.R.attr.horizontalScrollViewStyle, "horizontalScrollViewStyle",
                android.R.attr.layerType, "layerType");
        AttributeMapFiller.putEntries(android.R.attr.alertDialogIcon, map, "alertDialogIcon",
                android.R.attr.windowMinWidthMajor, "windowMinWidthMajor", android.R.attr.windowMinWidthMinor,
                "windowMinWidthMinor", android.R.attr.queryHint, "queryHint");
        AttributeMapFiller.putEntries(android.R.attr.fastScrollTextColor, map, "fastScrollTextColor", android.R.attr.largeHeap,
                "largeHeap", android.R.attr.windowCloseOnTouchOutside, "windowCloseOnTouchOutside",
                android.R.attr.datePickerStyle, "datePickerStyle");
        AttributeMapFiller.putEntries(android.R.attr.calendarViewStyle, map, "calendarViewStyle",
                android.R.attr.textEditSidePasteWindowLayout, "textEditSidePasteWindowLayout",
                android.R.attr.textEditSideNoPasteWindowLayout, "textEditSideNoPasteWindowLayout",
                android.R.attr.actionMenuTextAppearance, "actionMenuTextAppearance");
        AttributeMapFiller.putEntries(android.R.attr.actionMenuTextColor, map, "actionMenuTextColor",
                android.R.attr.textCursorDrawable, "textCursorDrawable", android.R.attr.resizeMode, "resizeMode",
                android.R.attr.requiresSmallestWidthDp, "requiresSmallestWidthDp");
        AttributeMapFiller.putEntries(android.R.attr.compatibleWidthLimitDp, map, "compatibleWidthLimitDp",
                android.R.attr.largestWidthLimitDp, "largestWidthLimitDp", android.R.attr.state_hovered,
                "state_hovered", android.R.attr.state_drag_can_accept, "state_drag_can_accept");
        AttributeMapFiller.putEntries(android.R.attr.state_drag_hovered, map, "state_drag_hovered", android.R.attr.stopWithTask,
                "stopWithTask", android.R.attr.switchTextOn, "switchTextOn", android.R.attr.switchTextOff,
                "switchTextOff");
        AttributeMapFiller.putEntries(android.R.attr.switchPreferenceStyle, map, "switchPreferenceStyle",
                android.R.attr.switchTextAppearance, "switchTextAppearance", android.R.attr.track, "track",
                android.R.attr.switchMinWidth, "switchMinWidth");
        AttributeMapFiller.putEntries(android.R.attr.switchPadding, map, "switchPadding", android.R.attr.thumbTextPadding,
                "thumbTextPadding", android.R.attr.textSuggestionsWindowStyle, "textSuggestionsWindowStyle",
                android.R.attr.textEditSuggestionItemLayout, "textEditSuggestionItemLayout");
        AttributeMapFiller.putEntries(android.R.attr.rowCount, map, "rowCount", android.R.attr.rowOrderPreserved,
                "rowOrderPreserved", android.R.attr.columnCount, "columnCount", android.R.attr.columnOrderPreserved,
                "columnOrderPreserved");
        AttributeMapFiller.putEntries(android.R.attr.useDefaultMargins, map, "useDefaultMargins", android.R.attr.alignmentMode,
                "alignmentMode", android.R.attr.layout_row, "layout_row", android.R.attr.layout_rowSpan,
                "layout_rowSpan");
        AttributeMapFiller.putEntries(android.R.attr.layout_columnSpan, map, "layout_columnSpan",
                android.R.attr.actionModeSelectAllDrawable, "actionModeSelectAllDrawable", android.R.attr.isAuxiliary,
                "isAuxiliary", android.R.attr.accessibilityEventTypes, "accessibilityEventTypes");
        AttributeMapFiller.putEntries(android.R.attr.packageNames, map, "packageNames",
                android.R.attr.accessibilityFeedbackType, "accessibilityFeedbackType",
                android.R.attr.notificationTimeout, "notificationTimeout", android.R.attr.accessibilityFlags,
                "accessibilityFlags");
        AttributeMapFiller.putEntries(android.R.attr.canRetrieveWindowContent, map, "canRetrieveWindowContent",
                android.R.attr.listPreferredItemHeightLarge, "listPreferredItemHeightLarge",
                android.R.attr.listPreferredItemHeightSmall, "listPreferredItemHeightSmall",
                android.R.attr.actionBarSplitStyle, "actionBarSplitStyle");
        AttributeMapFiller.putEntries(android.R.attr.actionProviderClass, map, "actionProviderClass",
                android.R.attr.backgroundStacked, "backgroundStacked", android.R.attr.backgroundSplit,
                "backgroundSplit", android.R.attr.textAllCaps, "textAllCaps");
        AttributeMapFiller.putEntries(android.R.attr.colorPressedHighlight, map, "colorPressedHighlight",
                android.R.attr.colorLongPressedHighlight, "colorLongPressedHighlight",
                android.R.attr.colorFocusedHighlight, "colorFocusedHighlight", android.R.attr.colorActivatedHighlight,
                "colorActivatedHighlight");
        AttributeMapFiller.putEntries(android.R.attr.colorMultiSelectHighlight, map, "colorMultiSelectHighlight",
                android.R.attr.drawableStart, "drawableStart", android.R.attr.drawableEnd, "drawableEnd",
                android.R.attr.actionModeStyle, "actionModeStyle");
        AttributeMapFiller.putEntries(android.R.attr.minResizeWidth, map, "minResizeWidth", android.R.attr.minResizeHeight,
                "minResizeHeight", android.R.attr.actionBarWidgetTheme, "actionBarWidgetTheme",
                android.R.attr.uiOptions, "uiOptions");
        AttributeMapFiller.putEntries(android.R.attr.subtypeLocale, map, "subtypeLocale", android.R.attr.subtypeExtraValue,
                "subtypeExtraValue", android.R.attr.actionBarDivider, "actionBarDivider",
                android.R.attr.actionBarItemBackground, "actionBarItemBackground");
        AttributeMapFiller.putEntries(android.R.attr.actionModeSplitBackground, map, "actionModeSplitBackground",
                android.R.attr.textAppearanceListItem, "textAppearanceListItem",
                android.R.attr.textAppearanceListItemSmall, "textAppearanceListItemSmall",
                android.R.attr.targetDescriptions, "targetDescriptions");
        AttributeMapFiller.putEntries(android.R.attr.directionDescriptions, map, "directionDescriptions",
                android.R.attr.overridesImplicitlyEnabledSubtype, "overridesImplicitlyEnabledSubtype",
                android.R.attr.listPreferredItemPaddingLeft, "listPreferredItemPaddingLeft",
                android.R.attr.listPreferredItemPaddingRight, "listPreferredItemPaddingRight");
        AttributeMapFiller.putEntries(android.R.attr.requiresFadingEdge, map, "requiresFadingEdge", android.R.attr.publicKey,
                "publicKey", android.R.attr.parentActivityName, "parentActivityName", android.R.attr.isolatedProcess,
                "isolatedProcess");
        AttributeMapFiller.putEntries(android.R.attr.importantForAccessibility, map, "importantForAccessibility",
                android.R.attr.keyboardLayout, "keyboardLayout", android.R.attr.fontFamily, "fontFamily",
                android.R.attr.mediaRouteButtonStyle, "mediaRouteButtonStyle");
        AttributeMapFiller.putEntries(android.R.attr.mediaRouteTypes, map, "mediaRouteTypes", android.R.attr.supportsRtl,
                "supportsRtl", android.R.attr.textDirection, "textDirection", android.R.attr.textAlignment,
                "textAlignment");
        AttributeMapFiller.putEntries(android.R.attr.layoutDirection, map, "layoutDirection", android.R.attr.paddingStart,
                "paddingStart", android.R.attr.paddingEnd, "paddingEnd", android.R.attr.layout_marginStart,
                "layout_marginStart");
        AttributeMapFiller.putEntries(android.R.attr.layout_marginEnd, map, "layout_marginEnd", android.R.attr.layout_toStartOf,
                "layout_toStartOf", android.R.attr.layout_toEndOf, "layout_toEndOf", android.R.attr.layout_alignStart,
                "layout_alignStart");
        AttributeMapFiller.putEntries(android.R.attr.layout_alignEnd, map, "layout_alignEnd",
                android.R.attr.layout_alignParentStart, "layout_alignParentStart", android.R.attr.layout_alignParentEnd,
                "layout_alignParentEnd", android.R.attr.listPreferredItemPaddingStart, "listPreferredItemPaddingStart");
        AttributeMapFiller.putEntries(android.R.attr.listPreferredItemPaddingEnd, map, "listPreferredItemPaddingEnd",
                android.R.attr.singleUser, "singleUser", android.R.attr.presentationTheme, "presentationTheme",
                android.R.attr.subtypeId, "subtypeId");
        AttributeMapFiller.putEntries(android.R.attr.initialKeyguardLayout, map, "initialKeyguardLayout",
                android.R.attr.widgetCategory, "widgetCategory", android.R.attr.permissionGroupFlags,
                "permissionGroupFlags", android.R.attr.labelFor, "labelFor");
        AttributeMapFiller.putEntries(android.R.attr.permissionFlags, map, "permissionFlags",
                android.R.attr.checkedTextViewStyle, "checkedTextViewStyle", android.R.attr.showOnLockScreen,
                "showOnLockScreen", android.R.attr.format12Hour, "format12Hour");
        AttributeMapFiller.putEntries(android.R.attr.format24Hour, map, "format24Hour", android.R.attr.timeZone, "timeZone",
                android.R.attr.mipMap, "mipMap", android.R.attr.mirrorForRtl, "mirrorForRtl");
        AttributeMapFiller.putEntries(android.R.attr.windowOverscan, map, "windowOverscan", android.R.attr.requiredForAllUsers,
                "requiredForAllUsers", android.R.attr.indicatorStart, "indicatorStart", android.R.attr.indicatorEnd,
                "indicatorEnd");
        AttributeMapFiller.putEntries(android.R.attr.childIndicatorStart, map, "childIndicatorStart",
                android.R.attr.childIndicatorEnd, "childIndicatorEnd", android.R.attr.restrictedAccountType,
                "restrictedAccountType", android.R.attr.requiredAccountType, "requiredAccountType");
        AttributeMapFiller.putEntries(android.R.attr.canRequestTouchExplorationMode, map, "canRequestTouchExplorationMode",
                android.R.attr.canRequestEnhancedWebAccessibility, "canRequestEnhancedWebAccessibility",
                android.R.attr.canRequestFilterKeyEvents, "canRequestFilterKeyEvents", android.R.attr.layoutMode,
                "layoutMode");
        AttributeMapFiller.putEntries(android.R.attr.keySet, map, "keySet", android.R.attr.targetId, "targetId",
                android.R.attr.fromScene, "fromScene", android.R.attr.toScene, "toScene");
        AttributeMapFiller.putEntries(android.R.attr.transition, map, "transition", android.R.attr.transitionOrdering,
                "transitionOrdering", android.R.attr.fadingMode, "fadingMode", android.R.attr.startDelay, "startDelay");
        AttributeMapFiller.putEntries(android.R.attr.ssp, map, "ssp", android.R.attr.sspPrefix, "sspPrefix",
                android.R.attr.sspPattern, "sspPattern", android.R.attr.addPrintersActivity, "addPrintersActivity");
        AttributeMapFiller.putEntries(android.R.attr.vendor, map, "vendor", android.R.attr.category, "category",
                android.R.attr.isAsciiCapable, "isAsciiCapable", android.R.attr.autoMirrored, "autoMirrored");
        AttributeMapFiller.putEntries(android.R.attr.supportsSwitchingToNextInputMethod, map,
                "supportsSwitchingToNextInputMethod", android.R.attr.requireDeviceUnlock, "requireDeviceUnlock",
                android.R.attr.apduServiceBanner, "apduServiceBanner", android.R.attr.accessibilityLiveRegion,
                "accessibilityLiveRegion");
        AttributeMapFiller.putEntries(android.R.attr.windowTranslucentStatus, map, "windowTranslucentStatus",
                android.R.attr.windowTranslucentNavigation, "windowTranslucentNavigation",
                android.R.attr.advancedPrintOptionsActivity, "advancedPrintOptionsActivity", android.R.attr.banner,
                "banner");
        AttributeMapFiller.putEntries(android.R.attr.windowSwipeToDismiss, map, "windowSwipeToDismiss", android.R.attr.isGame,
                "isGame", android.R.attr.allowEmbedded, "allowEmbedded", android.R.attr.setupActivity, "setupActivity");
        AttributeMapFiller.putEntries(android.R.attr.fastScrollStyle, map, "fastScrollStyle",
                android.R.attr.windowContentTransitions, "windowContentTransitions",
                android.R.attr.windowContentTransitionManager, "windowContentTransitionManager",
                android.R.attr.translationZ, "translationZ");
        AttributeMapFiller.putEntries(android.R.attr.tintMode, map, "tintMode", android.R.attr.controlX1, "controlX1",
                android.R.attr.controlY1, "controlY1", android.R.attr.controlX2, "controlX2");
        AttributeMapFiller.putEntries(android.R.attr.controlY2, map, "controlY2", android.R.attr.transitionName,
                "transitionName", android.R.attr.transitionGroup, "transitionGroup", android.R.attr.viewportWidth,
                "viewportWidth");
        AttributeMapFiller.putEntries(android.R.attr.viewportHeight, map, "viewportHeight", android.R.attr.fillColor,
                "fillColor", android.R.attr.pathData, "pathData", android.R.attr.strokeColor, "strokeColor");
        AttributeMapFiller.putEntries(android.R.attr.strokeWidth, map, "strokeWidth", android.R.attr.trimPathStart,
                "trimPathStart", android.R.attr.trimPathEnd, "trimPathEnd", android.R.attr.trimPathOffset,
                "trimPathOffset");
        AttributeMapFiller.putEntries(android.R.attr.strokeLineCap, map, "strokeLineCap", android.R.attr.strokeLineJoin,
                "strokeLineJoin", android.R.attr.strokeMiterLimit, "strokeMiterLimit",
                android.R.attr.colorControlNormal, "colorControlNormal");
        AttributeMapFiller.putEntries(android.R.attr.colorControlActivated, map, "colorControlActivated",
                android.R.attr.colorButtonNormal, "colorButtonNormal", android.R.attr.colorControlHighlight,
                "colorControlHighlight", android.R.attr.persistableMode, "persistableMode");
        AttributeMapFiller.putEntries(android.R.attr.titleTextAppearance, map, "titleTextAppearance",
                android.R.attr.subtitleTextAppearance, "subtitleTextAppearance", android.R.attr.slideEdge, "slideEdge",
                android.R.attr.actionBarTheme, "actionBarTheme");
        AttributeMapFiller.putEntries(android.R.attr.textAppearanceListItemSecondary, map, "textAppearanceListItemSecondary",
                android.R.attr.colorPrimary, "colorPrimary", android.R.attr.colorPrimaryDark, "colorPrimaryDark",
                android.R.attr.colorAccent, "colorAccent");
        AttributeMapFiller.putEntries(android.R.attr.nestedScrollingEnabled, map, "nestedScrollingEnabled",
                android.R.attr.windowEnterTransition, "windowEnterTransition", android.R.attr.windowExitTransition,
                "windowExitTransition", android.R.attr.windowSharedElementEnterTransition,
                "windowSharedElementEnterTransition");
        AttributeMapFiller.putEntries(android.R.attr.windowSharedElementExitTransition, map,
                "windowSharedElementExitTransition", android.R.attr.windowAllowReturnTransitionOverlap,
                "windowAllowReturnTransitionOverlap", android.R.attr.windowAllowEnterTransitionOverlap,
                "windowAllowEnterTransitionOverlap", android.R.attr.sessionService, "sessionService");
        AttributeMapFiller.putEntries(android.R.attr.stackViewStyle, map, "stackViewStyle", android.R.attr.switchStyle,
                "switchStyle", android.R.attr.elevation, "elevation", android.R.attr.excludeId, "excludeId");
        AttributeMapFiller.putEntries(android.R.attr.excludeClass, map, "excludeClass", android.R.attr.hideOnContentScroll,
                "hideOnContentScroll", android.R.attr.actionOverflowMenuStyle, "actionOverflowMenuStyle",
                android.R.attr.documentLaunchMode, "documentLaunchMode");
        AttributeMapFiller.putEntries(android.R.attr.maxRecents, map, "maxRecents", android.R.attr.autoRemoveFromRecents,
                "autoRemoveFromRecents", android.R.attr.stateListAnimator, "stateListAnimator", android.R.attr.toId,
                "toId");
        AttributeMapFiller.putEntries(android.R.attr.fromId, map, "fromId", android.R.attr.reversible, "reversible",
                android.R.attr.splitTrack, "splitTrack", android.R.attr.targetName, "targetName");
        AttributeMapFiller.putEntries(android.R.attr.excludeName, map, "excludeName", android.R.attr.matchOrder, "matchOrder",
                android.R.attr.windowDrawsSystemBarBackgrounds, "windowDrawsSystemBarBackgrounds",
                android.R.attr.statusBarColor, "statusBarColor");
        AttributeMapFiller.putEntries(android.R.attr.navigationBarColor, map, "navigationBarColor",
                android.R.attr.contentInsetStart, "contentInsetStart", android.R.attr.contentInsetEnd,
                "contentInsetEnd", android.R.attr.contentInsetLeft, "contentInsetLeft");
        AttributeMapFiller.putEntries(android.R.attr.contentInsetRight, map, "contentInsetRight", android.R.attr.paddingMode,
                "paddingMode", android.R.attr.layout_rowWeight, "layout_rowWeight", android.R.attr.layout_columnWeight,
                "layout_columnWeight");
        AttributeMapFiller.putEntries(android.R.attr.translateX, map, "translateX", android.R.attr.translateY, "translateY",
                android.R.attr.selectableItemBackgroundBorderless, "selectableItemBackgroundBorderless",
                android.R.attr.elegantTextHeight, "elegantTextHeight");
        AttributeMapFiller.putEntries(android.R.attr.searchKeyphraseId, map, "searchKeyphraseId",
                android.R.attr.searchKeyphrase, "searchKeyphrase", android.R.attr.searchKeyphraseSupportedLocales,
                "searchKeyphraseSupportedLocales", android.R.attr.windowTransitionBackgroundFadeDuration,
                "windowTransitionBackgroundFadeDuration");
        AttributeMapFiller.putEntries(android.R.attr.overlapAnchor, map, "overlapAnchor", android.R.attr.progressTint,
                "progressTint", android.R.attr.progressTintMode, "progressTintMode",
                android.R.attr.progressBackgroundTint, "progressBackgroundTint");
        AttributeMapFiller.putEntries(android.R.attr.progressBackgroundTintMode, map, "progressBackgroundTintMode",
                android.R.attr.secondaryProgressTint, "secondaryProgressTint", android.R.attr.secondaryProgressTintMode,
                "secondaryProgressTintMode", android.R.attr.indeterminateTint, "indeterminateTint");
        AttributeMapFiller.putEntries(android.R.attr.indeterminateTintMode, map, "indeterminateTintMode",
                android.R.attr.backgroundTint, "backgroundTint", android.R.attr.backgroundTintMode,
                "backgroundTintMode", android.R.attr.foregroundTint, "foregroundTint");
        AttributeMapFiller.putEntries(android.R.attr.foregroundTintMode, map, "foregroundTintMode", android.R.attr.buttonTint,
                "buttonTint", android.R.attr.buttonTintMode, "buttonTintMode", android.R.attr.thumbTint, "thumbTint");
        AttributeMapFiller.putEntries(android.R.attr.thumbTintMode, map, "thumbTintMode", android.R.attr.fullBackupOnly,
                "fullBackupOnly", android.R.attr.propertyXName, "propertyXName", android.R.attr.propertyYName,
                "propertyYName");
        AttributeMapFiller.putEntries(android.R.attr.relinquishTaskIdentity, map, "relinquishTaskIdentity",
                android.R.attr.tileModeX, "tileModeX", android.R.attr.tileModeY, "tileModeY",
                android.R.attr.actionModeShareDrawable, "actionModeShareDrawable");
        AttributeMapFiller.putEntries(android.R.attr.actionModeFindDrawable, map, "actionModeFindDrawable",
                android.R.attr.actionModeWebSearchDrawable, "actionModeWebSearchDrawable",
                android.R.attr.transitionVisibilityMode, "transitionVisibilityMode",
                android.R.attr.minimumHorizontalAngle, "minimumHorizontalAngle");
        AttributeMapFiller.putEntries(android.R.attr.minimumVerticalAngle, map, "minimumVerticalAngle",
                android.R.attr.maximumAngle, "maximumAngle", android.R.attr.searchViewStyle, "searchViewStyle",
                android.R.attr.closeIcon, "closeIcon");
        AttributeMapFiller.putEntries(android.R.attr.goIcon, map, "goIcon", android.R.attr.searchIcon, "searchIcon",
                android.R.attr.voiceIcon, "voiceIcon", android.R.attr.commitIcon, "commitIcon");
        AttributeMapFiller.putEntries(android.R.attr.suggestionRowLayout, map, "suggestionRowLayout",
                android.R.attr.queryBackground, "queryBackground", android.R.attr.submitBackground, "submitBackground",
                android.R.attr.buttonBarPositiveButtonStyle, "buttonBarPositiveButtonStyle");
        AttributeMapFiller.putEntries(android.R.attr.buttonBarNeutralButtonStyle, map, "buttonBarNeutralButtonStyle",
                android.R.attr.buttonBarNegativeButtonStyle, "buttonBarNegativeButtonStyle",
                android.R.attr.popupElevation, "popupElevation", android.R.attr.actionBarPopupTheme,
                "actionBarPopupTheme");
        AttributeMapFiller.putEntries(android.R.attr.multiArch, map, "multiArch", android.R.attr.touchscreenBlocksFocus,
                "touchscreenBlocksFocus", android.R.attr.windowElevation, "windowElevation",
                android.R.attr.launchTaskBehindTargetAnimation, "launchTaskBehindTargetAnimation");
        AttributeMapFiller.putEntries(android.R.attr.launchTaskBehindSourceAnimation, map, "launchTaskBehindSourceAnimation",
                android.R.attr.restrictionType, "restrictionType", android.R.attr.dayOfWeekBackground,
                "dayOfWeekBackground", android.R.attr.dayOfWeekTextAppearance, "dayOfWeekTextAppearance");
        AttributeMapFiller.putEntries(android.R.attr.headerMonthTextAppearance, map, "headerMonthTextAppearance",
                android.R.attr.headerDayOfMonthTextAppearance, "headerDayOfMonthTextAppearance",
                android.R.attr.headerYearTextAppearance, "headerYearTextAppearance",
                android.R.attr.yearListItemTextAppearance, "yearListItemTextAppearance");
        AttributeMapFiller.putEntries(android.R.attr.yearListSelectorColor, map, "yearListSelectorColor",
                android.R.attr.calendarTextColor, "calendarTextColor", android.R.attr.recognitionService,
                "recognitionService", android.R.attr.timePickerStyle, "timePickerStyle");
        AttributeMapFiller.putEntries(android.R.attr.timePickerDialogTheme, map, "timePickerDialogTheme",
                android.R.attr.headerTimeTextAppearance, "headerTimeTextAppearance",
                android.R.attr.headerAmPmTextAppearance, "headerAmPmTextAppearance", android.R.attr.numbersTextColor,
                "numbersTextColor");
        AttributeMapFiller.putEntries(android.R.attr.numbersBackgroundColor, map, "numbersBackgroundColor",
                android.R.attr.numbersSelectorColor, "numbersSelectorColor", android.R.attr.amPmTextColor,
                "amPmTextColor", android.R.attr.amPmBackgroundColor, "amPmBackgroundColor");
        AttributeMapFiller.putEntries(android.R.attr.searchKeyphraseRecognitionFlags, map, "searchKeyphraseRecognitionFlags",
                android.R.attr.checkMarkTint, "checkMarkTint", android.R.attr.checkMarkTintMode, "checkMarkTintMode",
                android.R.attr.popupTheme, "popupTheme");
        AttributeMapFiller.putEntries(android.R.attr.toolbarStyle, map, "toolbarStyle", android.R.attr.windowClipToOutline,
                "windowClipToOutline", android.R.attr.datePickerDialogTheme, "datePickerDialogTheme",
                android.R.attr.showText, "showText");
        AttributeMapFiller.putEntries(android.R.attr.windowReturnTransition, map, "windowReturnTransition",
                android.R.attr.windowReenterTransition, "windowReenterTransition",
                android.R.attr.windowSharedElementReturnTransition, "windowSharedElementReturnTransition",
                android.R.attr.windowSharedElementReenterTransition, "windowSharedElementReenterTransition");
        AttributeMapFiller.putEntries(android.R.attr.resumeWhilePausing, map, "resumeWhilePausing",
                android.R.attr.datePickerMode, "datePickerMode", android.R.attr.timePickerMode, "timePickerMode",
                android.R.attr.inset, "inset");
        AttributeMapFiller.putEntries(android.R.attr.letterSpacing, map, "letterSpacing", android.R.attr.fontFeatureSettings,
                "fontFeatureSettings", android.R.attr.outlineProvider, "outlineProvider", android.R.attr.contentAgeHint,
                "contentAgeHint");
        AttributeMapFiller.putEntries(android.R.attr.country, map, "country", android.R.attr.windowSharedElementsUseOverlay,
                "windowSharedElementsUseOverlay", android.R.attr.reparent, "reparent",
                android.R.attr.reparentWithOverlay, "reparentWithOverlay");
        AttributeMapFiller.putEntries(android.R.attr.ambientShadowAlpha, map, "ambientShadowAlpha",
                android.R.attr.spotShadowAlpha, "spotShadowAlpha", android.R.attr.navigationIcon, "navigationIcon",
                android.R.attr.navigationContentDescription, "navigationContentDescription");
        AttributeMapFiller.putEntries(android.R.attr.fragmentExitTransition, map, "fragmentExitTransition",
                android.R.attr.fragmentEnterTransition, "fragmentEnterTransition",
                android.R.attr.fragmentSharedElementEnterTransition, "fragmentSharedElementEnterTransition",
                android.R.attr.fragmentReturnTransition, "fragmentReturnTransition");
        AttributeMapFiller.putEntries(android.R.attr.fragmentSharedElementReturnTransition, map,
                "fragmentSharedElementReturnTransition", android.R.attr.fragmentReenterTransition,
                "fragmentReenterTransition", android.R.attr.fragmentAllowEnterTransitionOverlap,
                "fragmentAllowEnterTransitionOverlap", android.R.attr.fragmentAllowReturnTransitionOverlap,
                "fragmentAllowReturnTransitionOverlap");
        AttributeMapFiller.putEntries(android.R.attr.patternPathData, map, "patternPathData", android.R.attr.strokeAlpha,
                "strokeAlpha", android.R.attr.fillAlpha, "fillAlpha", android.R.attr.windowActivityTransitions,
                "windowActivityTransitions");
        AttributeMapFiller.putEntries(android.R.attr.colorEdgeEffect, map, "colorEdgeEffect", android.R.attr.resizeClip,
                "resizeClip", android.R.attr.collapseContentDescription, "collapseContentDescription",
                android.R.attr.accessibilityTraversalBefore, "accessibilityTraversalBefore");
        // Only three pairs remain after the last group of four, so they go straight into the map
        // with put rather than through the four-pair filler. If an id here equalled one already
        // stored, HashMap.put would replace the earlier name with this one.
        map.put(android.R.attr.accessibilityTraversalAfter, "accessibilityTraversalAfter");
        map.put(android.R.attr.dialogPreferredPadding, "dialogPreferredPadding");
        map.put(android.R.attr.searchHintIcon, "searchHintIcon");
        // Any id not listed above is absent, so map.get on it returns null rather than a name.
        // Callers need a fallback for ids from later platform levels or from other packages.
        return map;
    }
}
