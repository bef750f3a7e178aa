package io.github.renbetra.core.model.api.composite;

/**
 * Factory to create a container info.
 */
public class ContainerInfoFactory {

	private ContainerInfoFactory() {}

	/**
	 * Create a container info pointing at the given container.
	 */
	public static ContainerInfo createContainerInfo(Container container) {
		ContainerInfo containerInfo = new ContainerInfo();
		containerInfo.setContainer(container);
		return containerInfo;
	}
}
