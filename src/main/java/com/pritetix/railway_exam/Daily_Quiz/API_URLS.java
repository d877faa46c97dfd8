/*
 * Holds the server endpoint addresses as public static strings that request code reads directly;
 * Daily_quiz posts its series request to ALL_QUIZ_NEW.
 */
package com.pritetix.railway_exam.Daily_Quiz;

public class API_URLS {
    /**
     * None of these fields is final, so any code can reassign an endpoint at runtime, and every
     * later read anywhere in the process sees the new value.
     */
    public static String LOGIN="https://quiz-service.example/gk/services/login.php";
    public static String ALL_QUIZ="https://quiz-service.example/gk/services/test_series_que.php";
    public static String ALL_QUIZ_NEW="  https://quiz-service.example/gk/services/update-api/test-series.php";
    public static String QUIZ_SUBMIT="https://quiz-service.example/gk/services/series_result.php";
    public static String QUIZ_SUBMIT_NEW="https://quiz-service.example/gk/services/update-api/quiz.php";
    public static String QUIZ_SUBMIT_NEW2="https://quiz-service.example/gk/services/update-api/total.php";
    public static String SERIES_QUESION = "https://quiz-service.example/gk/services/series_quetion.php";
    public static String SERIES_ATT_QUESION = "https://quiz-service.example/gk/services/update-api/series-questions.php";
    public static String RANK="https://quiz-service.example/gk/services/rank.php";
    public static String FORGETPASS="https://quiz-service.example/gk/services/update_password.php";
    public static String MOBILE_UPDATE="https://quiz-service.example/gk/services/mobile_update.php";

}
