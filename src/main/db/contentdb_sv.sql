-- Shipped content database. The build runs
--   sqlite3 target/assets/db/contentdb_sv.sqlite < src/main/db/contentdb_sv.sql
-- and ships the file as asset db/contentdb_sv.sqlite.
-- Sample data only: two languages (1 English, 2 Gujarati), each used for the UI and for content,
-- three sections and eight short study texts per language, written for this project.
-- Verse texts hold line breaks as the four characters \r\n (the reader and the quiz convert them).
-- Quiz answers name a slice of the verse text after that conversion, or an info text.
-- Info texts go into a JavaScript string in single quotes: no single quotes, no line breaks.

CREATE TABLE versions (contentDBVersion INTEGER, appVersion TEXT, buildVersion TEXT, osName TEXT, osVersion TEXT);

CREATE TABLE languages (langID INTEGER PRIMARY KEY, langName TEXT, langCode TEXT, isUILang INTEGER DEFAULT 0, isContentLang INTEGER DEFAULT 0);

CREATE TABLE sections (sSeqNo INTEGER, langID INTEGER, sName TEXT, sShortName TEXT, showOptions TEXT, vCount INTEGER);

CREATE TABLE verses (vSeqNo INTEGER, langID INTEGER, sSeqNo INTEGER, vsName TEXT, vsShortName TEXT, vsSeqNo INTEGER, vsSeqName TEXT, vTitle TEXT, isAudioAvailable INTEGER DEFAULT 0, vText TEXT, vInfo TEXT);

CREATE TABLE subjects (subjectID INTEGER, langID INTEGER, subjectName TEXT);

CREATE TABLE subjectVerses (subjectID INTEGER, vSeqNo INTEGER);

CREATE TABLE Constants (key TEXT, value TEXT);

CREATE TABLE quiz (quizID INTEGER, langID INTEGER, vSeqNo INTEGER, question TEXT, answer TEXT);

CREATE TABLE infoText (infoTextID INTEGER, langID INTEGER, infoText TEXT);

CREATE TABLE AppInfo (appInfoID INTEGER, langID INTEGER, parentID INTEGER, title TEXT, description TEXT);

CREATE TABLE images (imageID INTEGER, imageName TEXT, imageTitle TEXT);

CREATE TABLE appStaticInfo (appStaticInfoID INTEGER, contentLangID INTEGER, parentID INTEGER, infoType INTEGER, title TEXT, description TEXT);

INSERT INTO versions VALUES (1, '1.0', '1', 'android', '28');

INSERT INTO languages VALUES (1, 'English', 'en', 1, 1);
INSERT INTO languages VALUES (2, 'ગુજરાતી', 'gu', 1, 1);

INSERT INTO sections VALUES (1, 1, 'Beginning', 'Begin', '1', 3);
INSERT INTO sections VALUES (2, 1, 'Practice', 'Practice', '1', 3);
INSERT INTO sections VALUES (3, 1, 'Reflection', 'Reflect', '1', 2);
INSERT INTO sections VALUES (1, 2, 'શરૂઆત', 'શરૂઆત', '1', 3);
INSERT INTO sections VALUES (2, 2, 'અભ્યાસ', 'અભ્યાસ', '1', 3);
INSERT INTO sections VALUES (3, 2, 'મનન', 'મનન', '1', 2);

-- vSeqNo, langID, sSeqNo, vsName, vsShortName, vsSeqNo, vsSeqName, vTitle, isAudioAvailable, vText, vInfo
-- vInfo: the info panel tabs, tab title -> info text ids ({"i":id}); NULL = no info.
INSERT INTO verses VALUES (11, 1, 1, 'Beginning 1', '1.1', 1, 'Talk 1', 'A little each day', 1,
 'Read a little every day, with full care.\r\nA short page read slowly teaches more than a long chapter read in haste.', '{"Notes":[{"i":3}],"With a friend":[{"i":4}]}');
INSERT INTO verses VALUES (12, 1, 1, 'Beginning 2', '1.2', 2, 'Talk 2', 'Begin with a question', 1,
 'Before you open the book, ask what you wish to learn. A question gives the reading a direction.', NULL);
INSERT INTO verses VALUES (13, 1, 1, 'Beginning 3', '1.3', 3, 'Talk 3', 'A quiet place', 1,
 'Choose a quiet corner for study. Noise pulls the mind away, and a calm place brings it back.', NULL);
INSERT INTO verses VALUES (14, 1, 2, 'Practice 1', '2.1', 1, 'Talk 1', 'Say it aloud', 1,
 'Say a new line aloud three times. The ear helps the memory hold what the eye has seen.', '{"Notes":[{"i":3},{"i":4}]}');
INSERT INTO verses VALUES (15, 1, 2, 'Practice 2', '2.2', 2, 'Talk 2', 'Write it down', 1,
 'Write one line from today in a small notebook.\r\nOver a year the notebook becomes a teacher of its own.', NULL);
INSERT INTO verses VALUES (18, 1, 2, 'Practice 3', '2.3', 3, 'Talk 3', 'Learn with others', 1,
 'Study with a friend now and then. Explaining a point to another person shows what you truly understood.', NULL);
INSERT INTO verses VALUES (23, 1, 3, 'Reflection 1', '3.1', 1, 'Talk 1', 'Look back', 1,
 'At the end of the week, look back at what you read. Keep what helped and let the rest wait.', NULL);
INSERT INTO verses VALUES (39, 1, 3, 'Reflection 2', '3.2', 2, 'Talk 2', 'Patience', 0,
 'Understanding grows like a tree, slowly and without noise. Be patient with yourself and keep going.', NULL);

INSERT INTO verses VALUES (11, 2, 1, 'શરૂઆત ૧', '૧.૧', 1, 'વાત ૧', 'રોજ થોડું', 1,
 'દરરોજ થોડું, પૂરા ધ્યાનથી વાંચો.\r\nધીમે વાંચેલું એક પાનું ઉતાવળે વાંચેલા લાંબા પ્રકરણ કરતાં વધુ શીખવે છે.', '{"નોંધ":[{"i":3}],"મિત્ર સાથે":[{"i":4}]}');
INSERT INTO verses VALUES (12, 2, 1, 'શરૂઆત ૨', '૧.૨', 2, 'વાત ૨', 'પ્રશ્નથી શરૂઆત', 1,
 'પુસ્તક ખોલતાં પહેલાં વિચારો કે તમારે શું શીખવું છે. પ્રશ્ન વાંચનને દિશા આપે છે.', NULL);
INSERT INTO verses VALUES (13, 2, 1, 'શરૂઆત ૩', '૧.૩', 3, 'વાત ૩', 'શાંત જગ્યા', 1,
 'અભ્યાસ માટે શાંત ખૂણો પસંદ કરો. ઘોંઘાટ મનને દૂર ખેંચે છે, અને શાંત જગ્યા તેને પાછું લાવે છે.', NULL);
INSERT INTO verses VALUES (14, 2, 2, 'અભ્યાસ ૧', '૨.૧', 1, 'વાત ૧', 'મોટેથી બોલો', 1,
 'નવી પંક્તિ ત્રણ વાર મોટેથી બોલો. આંખે જોયેલું યાદ રાખવામાં કાન મદદ કરે છે.', '{"નોંધ":[{"i":3},{"i":4}]}');
INSERT INTO verses VALUES (15, 2, 2, 'અભ્યાસ ૨', '૨.૨', 2, 'વાત ૨', 'લખી લો', 1,
 'આજની એક પંક્તિ નાની નોંધપોથીમાં લખો.\r\nએક વર્ષમાં એ નોંધપોથી પોતે જ શિક્ષક બની જાય છે.', NULL);
INSERT INTO verses VALUES (18, 2, 2, 'અભ્યાસ ૩', '૨.૩', 3, 'વાત ૩', 'મિત્ર સાથે', 1,
 'ક્યારેક મિત્ર સાથે અભ્યાસ કરો. બીજાને સમજાવવાથી ખબર પડે છે કે તમે ખરેખર શું સમજ્યા.', NULL);
INSERT INTO verses VALUES (23, 2, 3, 'મનન ૧', '૩.૧', 1, 'વાત ૧', 'પાછું જુઓ', 1,
 'અઠવાડિયાના અંતે જે વાંચ્યું તેના પર નજર નાખો. જે ઉપયોગી હતું તે રાખો અને બાકીનું પછી માટે રાખો.', NULL);
INSERT INTO verses VALUES (39, 2, 3, 'મનન ૨', '૩.૨', 2, 'વાત ૨', 'ધીરજ', 0,
 'સમજ વૃક્ષની જેમ ધીમે અને શાંતિથી વધે છે. પોતાની સાથે ધીરજ રાખો અને આગળ વધતા રહો.', NULL);

INSERT INTO subjects VALUES (1, 1, 'Habits');
INSERT INTO subjects VALUES (2, 1, 'Memory');
INSERT INTO subjects VALUES (1, 2, 'ટેવો');
INSERT INTO subjects VALUES (2, 2, 'સ્મરણ');

INSERT INTO subjectVerses VALUES (1, 11);
INSERT INTO subjectVerses VALUES (1, 13);
INSERT INTO subjectVerses VALUES (1, 23);
INSERT INTO subjectVerses VALUES (2, 14);
INSERT INTO subjectVerses VALUES (2, 15);
INSERT INTO subjectVerses VALUES (2, 18);

-- Verse 11: two answers sliced from the verse text and one naming info text 2. Verse 14: one slice.
INSERT INTO quiz VALUES (1, 1, 11, 'How should one read every day?', '{"infoTextID":"","startPos":"0","endPos":"40"}');
INSERT INTO quiz VALUES (2, 1, 11, 'What teaches more than a long chapter read in haste?', '{"infoTextID":"","startPos":"42","endPos":"114"}');
INSERT INTO quiz VALUES (3, 1, 11, 'Why does a steady habit help?', '{"infoTextID":"2","startPos":"","endPos":""}');
INSERT INTO quiz VALUES (4, 1, 14, 'How many times should a new line be said aloud?', '{"infoTextID":"","startPos":"0","endPos":"33"}');
INSERT INTO quiz VALUES (5, 2, 11, 'દરરોજ કેવી રીતે વાંચવું?', '{"infoTextID":"","startPos":"0","endPos":"32"}');
INSERT INTO quiz VALUES (6, 2, 11, 'લાંબા પ્રકરણ કરતાં વધુ શું શીખવે છે?', '{"infoTextID":"","startPos":"34","endPos":"104"}');
INSERT INTO quiz VALUES (7, 2, 11, 'નિયમિત ટેવ શા માટે મદદ કરે છે?', '{"infoTextID":"2","startPos":"","endPos":""}');
INSERT INTO quiz VALUES (8, 2, 14, 'નવી પંક્તિ કેટલી વાર મોટેથી બોલવી?', '{"infoTextID":"","startPos":"0","endPos":"32"}');

-- 1: inline help of the audio repeat button (shown as plain text); 2: quiz answer; 3: with a picture; 4: plain HTML.
INSERT INTO infoText VALUES (1, 1, 'Tap the repeat button to keep the audio playing from one talk to the next.');
INSERT INTO infoText VALUES (2, 1, '<h3>Why a steady habit helps</h3><p>A small daily habit is easier to keep than a long session once a month. The mind learns best in short, regular steps.</p>');
INSERT INTO infoText VALUES (3, 1, '<h3>The study notebook</h3><p>A plain layout for a study notebook:</p><p><a href="#" onclick="imageClick.imageClickCallback(&#39;images/sample.png&#39;)"><img src="images/sample.png" width="64" height="64"/></a></p><p>Tap the picture to see it larger.</p>');
INSERT INTO infoText VALUES (4, 1, '<h3>Reading with a friend</h3><p>Take turns: one reads a passage aloud, the other asks one question about it.</p>');
INSERT INTO infoText VALUES (1, 2, 'ઓડિયો એક વાત પછી બીજી વાતમાં ચાલુ રાખવા પુનરાવર્તન બટન દબાવો.');
INSERT INTO infoText VALUES (2, 2, '<h3>નિયમિત ટેવ કેમ મદદ કરે છે</h3><p>મહિને એક વાર લાંબા સમય કરતાં રોજની નાની ટેવ જાળવવી સહેલી છે. મન નાનાં, નિયમિત પગલાંથી સૌથી સારું શીખે છે.</p>');
INSERT INTO infoText VALUES (3, 2, '<h3>અભ્યાસની નોંધપોથી</h3><p>નોંધપોથીની એક સાદી રચના:</p><p><a href="#" onclick="imageClick.imageClickCallback(&#39;images/sample.png&#39;)"><img src="images/sample.png" width="64" height="64"/></a></p><p>મોટું જોવા ચિત્ર પર ટેપ કરો.</p>');
INSERT INTO infoText VALUES (4, 2, '<h3>મિત્ર સાથે વાંચન</h3><p>વારાફરતી: એક જણ ફકરો મોટેથી વાંચે, બીજો તેના વિશે એક પ્રશ્ન પૂછે.</p>');

INSERT INTO AppInfo VALUES (1, 1, 0, 'About', 'A small companion for daily study.');
INSERT INTO AppInfo VALUES (2, 1, 1, 'How to read', 'Open a talk, read or listen, then mark it as read.');
INSERT INTO AppInfo VALUES (3, 2, 0, 'વિશે', 'રોજના અભ્યાસ માટે એક નાનો સાથી.');
INSERT INTO AppInfo VALUES (4, 2, 3, 'કેવી રીતે વાંચવું', 'વાત ખોલો, વાંચો અથવા સાંભળો, પછી તેને વંચાયેલી તરીકે ચિહ્નિત કરો.');

INSERT INTO images VALUES (1, 'sample.png', 'Sample picture');

INSERT INTO appStaticInfo VALUES (1, 1, 0, 1, 'Help', 'Help for the reader screen.');
INSERT INTO appStaticInfo VALUES (2, 1, 1, 1, 'Reader', 'Swipe left or right to move between talks.');
INSERT INTO appStaticInfo VALUES (3, 2, 0, 1, 'મદદ', 'વાંચન સ્ક્રીન માટે મદદ.');
INSERT INTO appStaticInfo VALUES (4, 2, 3, 1, 'વાંચન', 'એક વાતથી બીજી વાત પર જવા ડાબે કે જમણે સ્વાઇપ કરો.');

INSERT INTO Constants VALUES ('app_font_size_android', '16');

INSERT INTO Constants VALUES ('setting_defaults', '{
 "readerLangID": -1,
 "uiLangID": 1,
 "displayCommentTypes": [],
 "currentTheme": "Light",
 "currentThemeIos": "Light",
 "rpReminderNotification": 1,
 "rpReminderTime": "08:00 PM",
 "rpDailyTargetVerses": 5,
 "rpDailyTargetTime": 1800,
 "rpTargetType": "rp_target_type_verse_count",
 "rpReminderType": 1,
 "tutorialViewed": {"reader_night_mode": 0, "global_search_features": 0, "reader_lang": 0, "create_reading_plan": 0,
  "reading_plan_features": 0, "initial_tutorial": 0, "reading_plan_reminder": 0, "reader_audio_continuous": 0, "reader_features": 0},
 "autoMarkAsRead": 0,
 "autoSwipeWhenMarkAsRead": 0,
 "autoNightMode": 0,
 "nightMode": 0,
 "autoNightModeOnTime": "08:00 PM",
 "autoNightModeOffTime": "06:00 AM",
 "screenTimeoutDuration": 5,
 "fontSize": "0",
 "fontType": "default",
 "lineSpacing": "1.5",
 "audioStreamType": "stream",
 "audioPath": "",
 "autoContentUpdate": 1,
 "dataModeWIFIOnly": 0,
 "historyDays": 30
}');

INSERT INTO Constants VALUES ('content_constant', '{
 "audioDownloadLink": ["http://localhost:8089/audio/"],
 "readerScreenTimeout": [{"key": "2", "value": "timeout_2_min"}, {"key": "5", "value": "timeout_5_min"},
  {"key": "10", "value": "timeout_10_min"}, {"key": "30", "value": "timeout_30_min"}],
 "themes": ["Light", "Dark"],
 "playingMethods": ["stream", "stream_and_save", "download"],
 "appLineSpacingAndroid": "1.5",
 "inlineHelpText": {"readerAudioContinuous": [1]}
}');

INSERT INTO Constants VALUES ('translations_1', '{
 "selectLanguageTitle": "Select language",
 "selectLanguageSubtitle": "Language for reading",
 "selectLanguageNote": "You can change the language later in the settings.",
 "selectLanguageContinue": "Continue",
 "settingsAppLanguage": "App language",
 "settingsContentLanguage": "Reading language",
 "settingsAudioPlayingMethod": "Audio playing method",
 "settingsAutoNightMode": "Automatic night mode",
 "settingsAutoNightModeStartTime": "Start time",
 "settingsAutoNightModeEndTime": "End time",
 "settingsDailyTargetCount": "Daily target",
 "settingsReaderScreenTimeout": "Screen timeout",
 "settingsReadingPlanDailyTargetType": "Daily target type",
 "settingsSelectTheme": "Select theme",
 "timeOutInfo": "The screen stays on for this long while you read.",
 "appSettingsRpTargetVerse": "{target_count} talk",
 "appSettingsRpTargetVerses": "{target_count} talks",
 "backupFilenamePrefix": "backup_{date}",
 "noInternetConnection": "No internet connection",
 "restoreDbHigherThanCurrentDb": "This backup comes from a newer version. Please update the app first.",
 "rpAddEditBottombarS1Text": "Name",
 "rpAddEditBottombarS2Text": "Talks",
 "rpAddEditBottombarS3Text": "Review",
 "rpAddEditBottombarS1No": "1",
 "rpAddEditBottombarS2No": "2",
 "rpAddEditBottombarS3No": "3",
 "timeout_2_min": "2 minutes",
 "timeout_5_min": "5 minutes",
 "timeout_10_min": "10 minutes",
 "timeout_30_min": "30 minutes",
 "stream": "Stream",
 "stream_and_save": "Stream and save",
 "download": "Download",
 "rp_target_type_verse_count": "Number of talks",
 "rp_target_type_time": "Time",
 "digits": "0123456789",
 "Light": {
  "primary_color": "#F5F0E6",
  "theme_label_border_color": "#8A6D3B",
  "header_background_color": "#8A6D3B",
  "header_text_color": "#FFFFFF",
  "player_background_color": "#EFE7D6",
  "reader_text_color": "#222222",
  "reader_explanation_title_background_color": "#E2D5B8",
  "reader_explanation_title_text_color": "#4A3A1C",
  "reader_explanation_body_background_color": "#FBF8F1",
  "list_chapter_background_color": "#EFE7D6",
  "list_chapter_title_color": "#4A3A1C",
  "list_verse_background_color": "#FFFFFF",
  "list_verse_title_color": "#222222",
  "list_verse_icon_color": "#8A6D3B",
  "list_separator_color": "#D8CCB0",
  "global_search_result_background_color": "#FFFFFF",
  "global_search_result_count_background_color": "#8A6D3B",
  "global_search_result_text_color": "#222222",
  "global_search_result_text_result_number": "#FFFFFF",
  "add_reading_plan_selection_active_color": "#8A6D3B",
  "add_reading_plan_selection_active_text_color": "#FFFFFF",
  "add_reading_plan_selection_in_active_color": "#D8CCB0",
  "reading_plan_active_label_background_color": "#8A6D3B",
  "reading_plan_active_label_text_color": "#FFFFFF",
  "reading_plan_progress_background_color": "#D8CCB0"
 },
 "Dark": {
  "primary_color": "#212121",
  "theme_label_border_color": "#FFC107",
  "header_background_color": "#000000",
  "header_text_color": "#EEEEEE",
  "player_background_color": "#303030",
  "reader_text_color": "#E0E0E0",
  "reader_explanation_title_background_color": "#3A3A3A",
  "reader_explanation_title_text_color": "#FFC107",
  "reader_explanation_body_background_color": "#262626",
  "list_chapter_background_color": "#303030",
  "list_chapter_title_color": "#FFC107",
  "list_verse_background_color": "#212121",
  "list_verse_title_color": "#E0E0E0",
  "list_verse_icon_color": "#FFC107",
  "list_separator_color": "#424242",
  "global_search_result_background_color": "#212121",
  "global_search_result_count_background_color": "#FFC107",
  "global_search_result_text_color": "#E0E0E0",
  "global_search_result_text_result_number": "#000000",
  "add_reading_plan_selection_active_color": "#FFC107",
  "add_reading_plan_selection_active_text_color": "#000000",
  "add_reading_plan_selection_in_active_color": "#424242",
  "reading_plan_active_label_background_color": "#FFC107",
  "reading_plan_active_label_text_color": "#000000",
  "reading_plan_progress_background_color": "#424242"
 }
}');

INSERT INTO Constants VALUES ('translations_2', '{
 "selectLanguageTitle": "ભાષા પસંદ કરો",
 "selectLanguageSubtitle": "વાંચન માટેની ભાષા",
 "selectLanguageNote": "ભાષા પછીથી સેટિંગ્સમાં બદલી શકાય છે.",
 "selectLanguageContinue": "આગળ વધો",
 "settingsAppLanguage": "એપની ભાષા",
 "settingsContentLanguage": "વાંચનની ભાષા",
 "settingsAudioPlayingMethod": "ઓડિયો વગાડવાની રીત",
 "settingsAutoNightMode": "આપમેળે રાત્રિ મોડ",
 "settingsAutoNightModeStartTime": "શરૂ થવાનો સમય",
 "settingsAutoNightModeEndTime": "પૂરો થવાનો સમય",
 "settingsDailyTargetCount": "દૈનિક લક્ષ્ય",
 "settingsReaderScreenTimeout": "સ્ક્રીન ટાઇમઆઉટ",
 "settingsReadingPlanDailyTargetType": "દૈનિક લક્ષ્યનો પ્રકાર",
 "settingsSelectTheme": "થીમ પસંદ કરો",
 "timeOutInfo": "વાંચતી વખતે સ્ક્રીન આટલો સમય ચાલુ રહેશે.",
 "appSettingsRpTargetVerse": "{target_count} વાત",
 "appSettingsRpTargetVerses": "{target_count} વાતો",
 "backupFilenamePrefix": "backup_{date}",
 "noInternetConnection": "ઇન્ટરનેટ જોડાણ નથી",
 "restoreDbHigherThanCurrentDb": "આ બેકઅપ નવા સંસ્કરણનો છે. પહેલાં એપ અપડેટ કરો.",
 "rpAddEditBottombarS1Text": "નામ",
 "rpAddEditBottombarS2Text": "વાતો",
 "rpAddEditBottombarS3Text": "સમીક્ષા",
 "rpAddEditBottombarS1No": "૧",
 "rpAddEditBottombarS2No": "૨",
 "rpAddEditBottombarS3No": "૩",
 "timeout_2_min": "૨ મિનિટ",
 "timeout_5_min": "૫ મિનિટ",
 "timeout_10_min": "૧૦ મિનિટ",
 "timeout_30_min": "૩૦ મિનિટ",
 "stream": "સ્ટ્રીમ",
 "stream_and_save": "સ્ટ્રીમ અને સાચવો",
 "download": "ડાઉનલોડ",
 "rp_target_type_verse_count": "વાતોની સંખ્યા",
 "rp_target_type_time": "સમય",
 "digits": "૦૧૨૩૪૫૬૭૮૯",
 "Light": {
  "primary_color": "#F5F0E6",
  "theme_label_border_color": "#8A6D3B",
  "header_background_color": "#8A6D3B",
  "header_text_color": "#FFFFFF",
  "player_background_color": "#EFE7D6",
  "reader_text_color": "#222222",
  "reader_explanation_title_background_color": "#E2D5B8",
  "reader_explanation_title_text_color": "#4A3A1C",
  "reader_explanation_body_background_color": "#FBF8F1",
  "list_chapter_background_color": "#EFE7D6",
  "list_chapter_title_color": "#4A3A1C",
  "list_verse_background_color": "#FFFFFF",
  "list_verse_title_color": "#222222",
  "list_verse_icon_color": "#8A6D3B",
  "list_separator_color": "#D8CCB0",
  "global_search_result_background_color": "#FFFFFF",
  "global_search_result_count_background_color": "#8A6D3B",
  "global_search_result_text_color": "#222222",
  "global_search_result_text_result_number": "#FFFFFF",
  "add_reading_plan_selection_active_color": "#8A6D3B",
  "add_reading_plan_selection_active_text_color": "#FFFFFF",
  "add_reading_plan_selection_in_active_color": "#D8CCB0",
  "reading_plan_active_label_background_color": "#8A6D3B",
  "reading_plan_active_label_text_color": "#FFFFFF",
  "reading_plan_progress_background_color": "#D8CCB0"
 },
 "Dark": {
  "primary_color": "#212121",
  "theme_label_border_color": "#FFC107",
  "header_background_color": "#000000",
  "header_text_color": "#EEEEEE",
  "player_background_color": "#303030",
  "reader_text_color": "#E0E0E0",
  "reader_explanation_title_background_color": "#3A3A3A",
  "reader_explanation_title_text_color": "#FFC107",
  "reader_explanation_body_background_color": "#262626",
  "list_chapter_background_color": "#303030",
  "list_chapter_title_color": "#FFC107",
  "list_verse_background_color": "#212121",
  "list_verse_title_color": "#E0E0E0",
  "list_verse_icon_color": "#FFC107",
  "list_separator_color": "#424242",
  "global_search_result_background_color": "#212121",
  "global_search_result_count_background_color": "#FFC107",
  "global_search_result_text_color": "#E0E0E0",
  "global_search_result_text_result_number": "#000000",
  "add_reading_plan_selection_active_color": "#FFC107",
  "add_reading_plan_selection_active_text_color": "#000000",
  "add_reading_plan_selection_in_active_color": "#424242",
  "reading_plan_active_label_background_color": "#FFC107",
  "reading_plan_active_label_text_color": "#000000",
  "reading_plan_progress_background_color": "#424242"
 }
}');
