package unnamed;

/**
 * The setting a template is rendered in; the splash template reads nothing from it.
 */
public class TemplateContext {
}
