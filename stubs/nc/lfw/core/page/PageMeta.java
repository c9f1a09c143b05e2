// Stand-in for the web framework's page description.
package nc.lfw.core.page;

public class PageMeta {
}
