package me.fendevo.kviz.ruskirulet;

/**
 * One question of rounds 1 to 4: the correct answer and three wrong options.
 */
public class QuestionItem {

    public String question;
    public String answer;
    /**
     * The round the question belongs to, 1 to 4.
     */
    public int level;
    public String option1;
    public String option2;
    public String option3;
}
