/*
 * Static string tables for on-screen text: two parallel phrase arrays of three entries each, a
 * single button label, and a titles array with no initializer.
 */
package app;

public final class Texts {

    public Texts() {
    }

    public static String titles[];

    public static String phrases1[] = {
            " Focus and count the black ", " Concentrate on the plus ", " Take the challenge and "
        },
        phrases2[] = {
            " dots amidst the black ones.", " and see the dots disappear.", " identify the moving columns."
        },
        buttonLabels[] = {
            "Ok"
        };
}
