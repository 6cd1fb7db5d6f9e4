/*
 * Replaces every literal {content}, e.g. "<p>{content}</p>" with "x" gives "<p>x</p>".
 */
package unnamed;

/**
 * Puts the content into the one place that a template marks with {content}.
 */
public class HtmlPageBuilder {
    public static String build(String template, String content) {
        return template.replace("{content}", content);
    }
}
