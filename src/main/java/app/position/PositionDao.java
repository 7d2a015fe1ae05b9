package app.position;

/**
 * SendPosition和MyPosition的增删改查接口
 */
public interface PositionDao {

    //~ insert begin ======================================================================================================

    /**
     * SendPosition数据插入
     *
     * @param positions 位置上传信息实体
     * @return 返回主键id
     */
    long insertSendPosition(SendPosition positions);

    /**
     * MyPosition数据插入
     *
     * @param positions 我的当前位置信息实体
     * @return 返回主键id
     */
    long insertMyPosition(MyPosition positions);

    //~ updates begin ======================================================================================================

    /**
     * MyPosition数据更新
     *
     * @param positions 我的当前位置信息实体
     * @return 返回大于0的话说明更新成功
     */
    int updateMyPositions(MyPosition... positions);

    //~ deletes begin ======================================================================================================

    /**
     * SendPosition数据删除
     *
     * @param positions 位置上传信息实体
     * @return 返回删除的行数
     */
    int deleteSendPositions(SendPosition... positions);

    //~ queries begin ======================================================================================================

    /**
     * (单条数据) SendPosition实体类最新的一条数据
     *
     * @return 实体
     */
    SendPosition getLatestSendPosition();

    /**
     * 从本地数据库获取最新的MyPosition记录
     *
     * @return MyPosition
     */
    MyPosition getLatestMyPosition();

}
