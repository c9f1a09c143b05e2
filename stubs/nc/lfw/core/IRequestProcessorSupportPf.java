// Stand-in for the web framework's mark of a request processor that supports the workflow platform.
package nc.lfw.core;

public interface IRequestProcessorSupportPf {
}
