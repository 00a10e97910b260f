package evaluation;

import com.calverex.smart.device.evaluation.IDeviceEvaluationManager;

/**
 * The device business layer's IDeviceEvaluationManager (DeviceBusinessDataManager makes one per call).
 */
public class DeviceEvaluationManagerImpl implements IDeviceEvaluationManager {
}
