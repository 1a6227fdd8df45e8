package me.fendevo.kviz.ruskirulet;

/**
 * One yes/no question of the final round.
 */
public class FinalQuestionItem {

    public String question;
    /**
     * 1 when the answer is "Da", 0 when it is "Ne".
     */
    public int answer;
}
